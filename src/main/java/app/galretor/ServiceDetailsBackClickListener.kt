/*
 * Click handler that ignores the clicked view and asks the activity's presenter to announce the
 * sheet state.
 */
package app.galretor

import android.view.View
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.ServiceDetailsActivity

class ServiceDetailsBackClickListener(val activity: ServiceDetailsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.presenter.announceSheetState()
    }
}
