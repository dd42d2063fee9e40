/*
 * Refresh click handler that ignores the view and only calls announceSheetState on the activity's
 * presenter.
 */
package app.galretor

import android.view.View
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.ServiceDetailsActivity

class ServiceDetailsRefreshClickListener(val activity: ServiceDetailsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.presenter.announceSheetState()
    }
}
