package app.ondemand.servicearea

import android.app.Activity
import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter

// kind 0 finishes the given activity; any other kind closes the presenter's navigation surface
internal class CloseAction(
    private val target: Any?,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // A null activity makes kind 0 do nothing. Any other kind needs a DraraNixPresenter
            // target, or the cast throws.
            0 -> (target as Activity?)?.finish()
            else -> (target as DraraNixPresenter).navigationSurface.close()
        }
    }
}
