/*
 * A Runnable that, by type code, either refreshes a result banner container's margins or collapses
 * a LinearLayout to zero height.
 */
package app.newtrip.banner

import android.view.ViewGroup
import android.widget.LinearLayout
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.ResultBannerContainerView

class DeferredViewUpdateTask(
    private val view: ViewGroup,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> (view as ResultBannerContainerView).updateBannerMargins()
            else -> {
                // The params are written back so that the view picks up the new height.
                val drawParams = (view as LinearLayout).layoutParams
                drawParams.height = 0
                view.layoutParams = drawParams
            }
        }
    }
}
