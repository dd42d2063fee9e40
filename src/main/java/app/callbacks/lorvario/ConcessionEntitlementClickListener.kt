/*
 * Handles a tap on the concession option by asking the activity's presenter to load entitlement
 * issuers of type CONCESSION; the tapped view is not used.
 */
package app.callbacks.lorvario

import android.view.View
import au.com.calvelix.travel.application.domain.models.EntitlementType
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioEntitlementSelectActivity

class ConcessionEntitlementClickListener(private val activity: AddLorvaRioEntitlementSelectActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.presenter.loadEntitlementIssuers(
            EntitlementType.CONCESSION)
    }

}
