/*
 * Watches activity lifecycle streams and checks each BaseActivity when it resumes. On a rooted
 * device it opens the rooted-device screen; otherwise it checks Play Services availability before
 * letting the activity's presenter resume. The last Play Services error dialog is kept in one
 * field that the resume and pause subscriptions share, so a pause dismisses a dialog that is still
 * showing. init starts both subscriptions, and this class never disposes them.
 */
package app.rootcheck

import io.reactivex.rxjava3.core.Observable
import timber.log.Timber
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import au.com.calvelix.travel.application.presentation.help.rooted.DeviceRootedActivity
import com.google.android.gms.common.GoogleApiAvailability
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import javax.inject.Inject
import javax.inject.Singleton
import app.lifecycle.ActivityLifecycleEvents as ActivitiesStateRepository
import activitycheck.ActivityCheckRepository
import app.session.ActionBarHost
import toolbar.BaseActivity
import io.reactivex.rxjava3.functions.Predicate

@Singleton
class RootAndPlayServicesGuard @Inject constructor(
    private val activitiesStateRepository: ActivitiesStateRepository,
) : ActivityCheckRepository {

    // Rooted if the build is signed with test keys, a known su binary exists, or `which su` finds one.
    private fun isDeviceRooted(): Boolean {
        val tag = Build.TAGS
        // A null TAGS value falls through to the file and command checks.
        return if (tag != null && tag.contains("test-keys")) {
            true
        } else {
            var process: Process? = null
            val paths = arrayOf(
                "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su"
            )
            var result = paths.any { File(it).exists() }
            // The command runs only when none of the listed paths exists, and any output line from
            // it counts as rooted.
            if (!result) {
                // Any failure to run the command or read its output leaves result false. The
                // finally block destroys the process only if it was created.
                try {
                    process = Runtime.getRuntime().exec(arrayOf("which", "su"))
                    result = BufferedReader(InputStreamReader(process.inputStream)).readLine() != null
                } catch (throwable: Throwable) {
                } finally {
                    process?.destroy()
                }
            }
            result
        }
    }

    private var errorDialog: Dialog? = null

    override fun init() {
        // Builds the filter operator directly on the resumed-activities stream, so only
        // BaseActivity instances reach the subscriber.
        io.reactivex.rxjava3.internal.operators.observable.ObservableFilter(activitiesStateRepository.resumedActivities, Predicate<Activity> { it is BaseActivity })
            .subscribe({ activity ->
                var first = true
                // Root is checked on every resume, not only once. When the device is rooted, the
                // current activity is finished and its presenter is never resumed.
                if (isDeviceRooted()) {
                    activity.startActivity(Intent(activity, DeviceRootedActivity::class.java))
                    activity.finish()
                } else {
                    // Activities that are not an ActionBarHost skip both the Play Services check
                    // and the presenter resume.
                    val activity2 = activity as? ActionBarHost
                    if (activity2 != null) {
                        val api = GoogleApiAvailability.getInstance()
                        val resultCode = api.isGooglePlayServicesAvailable(activity)
                        // Only a user-resolvable error shows the dialog. Success or an
                        // unresolvable error leaves first true, so the presenter still resumes.
                        if (api.isUserResolvableError(resultCode)) {
                            // Cancelling the dialog finishes the activity. The dialog replaces any
                            // earlier one held in the field.
                            errorDialog = api.getErrorDialog(
                                activity,
                                resultCode,
                                REQ_RESOLVE_ERROR,
                                DialogInterface.OnCancelListener { activity.finish() }
                            )

                            with(errorDialog) {
                                this?.show()
                            }
                            // Clearing first holds back presenter.onResume while the error dialog
                            // is up.
                            first = false
                        }
                        if (first) {
                            activity2.presenter.onResume()
                        }
                    }
                }
            }) { cause ->
                Timber.e(cause)
            }

        activitiesStateRepository.pausedActivities
            .subscribe({
                // Copied to a local so that the null check, the isShowing check and dismiss all
                // act on one dialog. A pause of any activity dismisses it, and the field keeps the
                // dismissed dialog.
                val dial = errorDialog
                if (dial != null && dial.isShowing) {
                    dial.dismiss()
                }
            }) { throwable ->
                Timber.e(throwable)
            }
    }

    companion object {
        /**
         * Request code passed to the Play Services error dialog.
         */
        const val REQ_RESOLVE_ERROR = 99
    }
}
