/*
 * Function object whose kind picks the owner type and action; kinds 0 and 1 call a presenter and
 * return Unit, and any other kind returns a pixel size.
 */
package app.galretor

import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.ServiceDetailsPresenter
import com.lorrovia.sdk.ixrarex.screenshot.annotation.view.UbAnnotationCanvasView

class ServiceDetailsSwitchLambda(
    val owner: Any,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (owner as ServiceDetailsPresenter).onLocationEnabledChanged(false)
                return Unit
            }
            1 -> {
                (owner as DraraNixPresenter).validateForm()
                return Unit
            }
            else -> {
                val view = owner as UbAnnotationCanvasView
                val dimensionPixelSize = view.resources.getDimensionPixelSize(R.dimen.service_details_switch_padding)
                // Returns the sum of both dimensions in pixels, for example 16 plus 8 gives 24, as
                // an Int typed as Any.
                return view.resources.getDimensionPixelSize(R.dimen.service_details_switch_padding_extra) + dimensionPixelSize
            }
        }
    }
}
