/*
 * Forwards clicks on a load-more row to a callback, calling showLabel on the view first; clicks
 * are ignored while its progress bar is visible.
 */
package app.tripplanner.fares

import android.view.View
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.searchresult.LoadMoreView

class LoadMoreClickListener(private val view: LoadMoreView, private val callback: () -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Ignore repeated clicks while the progress view is shown
        if (view.binding.progressBar.visibility != View.VISIBLE) {
            view.showLabel()
            callback.invoke()
        }
    }
}
