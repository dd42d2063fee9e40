/*
 * Handles a failed location-settings check. A non-resolvable failure reports false to the
 * callback. A resolvable one opens the system resolution through the owner's activity with request
 * code 22, the code LocationPresenter files the callback under.
 */
package app.analytics3

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import app.contracts.LocationResultListener as LocationCallback

internal class ResolutionFailureListener(
    private val owner: LocationPresenter,
    private val callback: LocationCallback
) : OnFailureListener {
    private val requestCode = 22

    override fun onFailure(ex: Exception) {
        if (ex !is ResolvableApiException) {
            callback.invoke(false)
            return
        }
        owner.activity.startIntentSenderForResult(
            ex.resolution.intentSender, requestCode, null, 0, 0, 0, null
        )
    }
}
