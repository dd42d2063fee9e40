package appsurface

import android.app.Activity
import android.content.Intent
import au.com.calvelix.travel.application.presentation.help.update.VersionUpdateActivity

/**
 * Opens app-wide screens from the given activity.
 */
class AppNavigationSurface(private val activity: Activity) {

    /** Shows the force-update screen. */
    fun showForceUpdate() {
        activity.startActivity(Intent(activity, VersionUpdateActivity::class.java))
    }
}
