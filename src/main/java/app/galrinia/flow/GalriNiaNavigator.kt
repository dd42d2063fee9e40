package app.galrinia.flow

import android.app.Activity
import android.content.Intent
import app.navigation.AppNavigator
import app.galrinia.flow.GalriNiaState.Origin2
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionlist.GalriNiaSubscriptionListActivity
import javax.inject.Inject
import app.functional.openUrl
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.galrinia.empty.GalriNiaEmptyActivity
import au.com.calvelix.travel.application.presentation.galrinia.selectcard.GalriNiaSelectLorvaRioActivity

class GalriNiaNavigator @Inject constructor(val activity: Activity, private val navigationSurface: AppNavigator) {

    /**
     * The tripTrackingComponent on App is cleared after navigating, whichever origin started the
     * flow.
     */
    fun openFromOrigin(origin: Origin2) = run {
        when (origin) {
            Origin2.MAIN, Origin2.MORE -> navigationSurface.dismiss()
            // The MANAGE origin returns to the subscription list instead of just dismissing.
            Origin2.MANAGE -> navigationSurface.openScreen(GalriNiaSubscriptionListActivity::class.java, null)
        }
        (activity.application as App).tripTrackingComponent = null
    }

    /**
     * Opens the smart notifications help page in the browser.
     */
    fun openHelpSite() {
        activity.openUrl(activity.getString(R.string.smart_notifications_learn_more_url))
    }

    /**
     * Opens the card picker, replacing this screen. The picker reads the flow's origin from the
     * shared GalriNiaState, not from the intent.
     */
    fun openCardList(origin: Origin2) {
        activity.startActivity(
            Intent(activity, GalriNiaSelectLorvaRioActivity::class.java)
        )
        activity.finish()
    }

    /**
     * Opens the card picker after the user confirmed setting up smart notifications, replacing
     * this screen.
     */
    fun openConfirmSmartNotificationSubscription() {
        activity.startActivity(Intent(activity, GalriNiaSelectLorvaRioActivity::class.java))
        activity.finish()
    }

    /**
     * Opens the screen telling that no new trips were found (request code 41), replacing this
     * screen. The empty screen takes no extras.
     */
    fun openEmptySmartNoticationEligibilityState(isEmptyStateFound: Boolean) {
        activity.startActivityForResult(
            Intent(activity, GalriNiaEmptyActivity::class.java),
            41
        )
        activity.finish()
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
