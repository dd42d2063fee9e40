package appsurface

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Asks the user to rate the app by opening its store page.
 */
class AppRateAppSurface(private val activity: Activity) {

    fun showRateApp() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            timber.log.Timber.e(e)
        }
    }
}
