package app.galrinia.flow

import android.app.Activity
import android.content.Intent
import app.navigation.AppNavigator
import app.galrinia.flow.GalriNiaState.Origin2
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionlist.GalriNiaSubscriptionListActivity
import javax.inject.Inject

class GalriNiaNavigator @Inject constructor(val activity: Activity, private val navigationSurface: AppNavigator) {

    /**
     * The tripTrackingComponent on App is cleared after navigating, whichever origin started the
     * flow.
     */
    fun openFromOrigin(origin: Origin2) = run {
        when (origin) {
            Origin2.MAIN, Origin2.MORE -> navigationSurface.dismiss()
            // The MANAGE origin returns to the subscription list instead of just dismissing.
            Origin2.MANAGE -> navigationSurface.leaveByReport(GalriNiaSubscriptionListActivity::class.java, null)
        }
        (activity.application as App).tripTrackingComponent = null
    }

    fun openSubscriptionList() {
        val from = activity
        val to = GalriNiaSubscriptionListActivity::class.java
        // The list opens as an overlay and is marked as not coming from the More tab.
        val intent = Intent(from, to).apply {
            putExtra("AS_OVERLAY_KEY", true)
            putExtra("IS_FROM_MORE_TAB_KEY", false)
        }
        from.startActivity(intent)
    }
}
