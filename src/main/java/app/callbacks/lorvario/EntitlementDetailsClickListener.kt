/*
 * Submits the entitlement details form through the presenter's submit when the attached view is
 * tapped.
 */
package app.callbacks.lorvario

import android.view.View
import au.com.calvelix.travel.application.presentation.home.lorvario.add.EntitlementDetailsActivity

class EntitlementDetailsClickListener(private val activity: EntitlementDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.run {
            with(presenter) {
                submit()
            }
        }
    }

}
