/*
 * Turns a click into a back press on the fragment's activity, doing nothing while that activity is
 * null.
 */
package app.feedback.details

import android.view.View

internal class BackClickListener(
    private val fragment: FeedbackDetailHintOverlayFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }
}
