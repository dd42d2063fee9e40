/*
 * Click handler for a LoadLaterView: ignores taps while its progress bar is visible, otherwise
 * shows loading content and then runs the callback.
 */
package app.relativetime

import android.view.View
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.LoadLaterView

class LoadLaterClickListener(
        private val view: LoadLaterView,
        private val callback: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(view.binding.progressBar.visibility != View.VISIBLE) {
            view.showLoadingContent()
            callback()
        }
    }
}
