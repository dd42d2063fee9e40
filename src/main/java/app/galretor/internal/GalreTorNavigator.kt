/*
 * Builds an intent for GalreTorActivity that carries the flow type, plus the flow type's request
 * code when it has one. It then launches the intent from the fragment if one is given, or from the
 * activity otherwise.
 */
package app.galretor.internal

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorActivity
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorFlowType
import javax.inject.Inject

/** Starts Departure Board activity */
class GalreTorNavigator @Inject constructor(@JvmField val activity: Activity) {

    fun startGalreTor(
        flowType: GalreTorFlowType,
        shouldClearBackStack: Boolean = false,
        fragment: Fragment? = null,
    ) {
        val galreTorActivityIntent = Intent(activity, GalreTorActivity::class.java).apply {
            putExtra("EXTRA_FLOW_TYPE", flowType)
            // With a request code and shouldClearBackStack false, the activity starts for result
            // with that code. With no request code it starts plainly, and shouldClearBackStack is
            // ignored.
            flowType.requestCode?.let { requestCode ->
                putExtra("EXTRA_REQUEST_CODE", requestCode)

                if (shouldClearBackStack) {
                    // With this flag, the new activity's result goes to whoever started the
                    // current activity, so a plain start is used here.
                    addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)

                    if (fragment != null) {
                        fragment.startActivity(this)
                    } else {
                        activity.startActivity(this)
                    }
                } else {
                    // Starting from the fragment delivers the result to the fragment rather than
                    // to the activity.
                    if (fragment != null) {
                        fragment.startActivityForResult(this, requestCode)
                    } else {
                        activity.startActivityForResult(this, requestCode)
                    }
                }
            } ?: run {
                if (fragment != null) {
                    fragment.startActivity(this)
                } else {
                    activity.startActivity(this)
                }
            }
        }
    }
}
