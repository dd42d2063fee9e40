package appsurface

import android.app.Activity
import android.content.Intent

/**
 * Opens app-wide screens from the given activity.
 */
class AppNavigationSurface(private val activity: Activity) {

    /** Shows the force-update screen. */
    fun showForceUpdate() {
        activity.startActivity(Intent().setClassName(activity, VERSION_UPDATE_ACTIVITY))
    }

    private companion object {
        // By name, so this class compiles before the screens that start from the base activity
        const val VERSION_UPDATE_ACTIVITY =
            "au.com.calvelix.travel.application.presentation.help.update.VersionUpdateActivity"
    }
}
