/*
 * Routes a sign-in activity result to one of two callbacks by its result code, logging each
 * outcome before the callback runs.
 */
package app.journey

import android.app.Activity
import androidx.activity.result.ActivityResult
import logging.Logger2
import app.servicearea.ServiceAreaRefresh
import app.ui.events.ResetLambda

class SignInResultHandler(
    val onSuccess: ResetLambda,
    val onCancel: ServiceAreaRefresh
) : Function1<ActivityResult, Unit> {
    override fun invoke(result: ActivityResult) {
        // Any code other than OK or CANCELED falls through silently, with no log and no callback.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                Logger2.log("User Sign In success")
                onSuccess()
            }
            Activity.RESULT_CANCELED -> {
                Logger2.log("User Sign In Cancelled")
                onCancel()
            }
        }
    }
}
