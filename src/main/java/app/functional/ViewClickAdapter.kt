/*
 * Lets a View.OnClickListener be passed where a (View) -> Unit function is expected.
 */
package app.functional

import android.view.View

internal class ViewClickAdapter(
    private val clickListener: View.OnClickListener
) : (View) -> Unit {

    override fun invoke(view: View) {
        clickListener.onClick(view)
    }
}
