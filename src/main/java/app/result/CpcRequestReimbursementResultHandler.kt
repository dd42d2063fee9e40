/*
 * Finishes the host activity with a stored result code once the shared state holder's flag turns
 * true. handleFlowResult stores the code, sets the flag and then clears the application's
 * reimbursement component.
 */
package app.result

import android.app.Activity
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder
import javax.inject.Inject

class CpcRequestReimbursementResultHandler @Inject constructor(
    val activity: Activity,
    private val stateHolder: CpcRequestReimbursementStateHolder
) {

    init {
        // The listener is keyed by the activity's simple class name, so registering again from the
        // same activity class replaces the earlier entry.
        stateHolder.isSignedInState.listeners[activity.javaClass.simpleName] = { isProcessed ->
            if (isProcessed) {
                val statusState = stateHolder.statusState.get()
                activity.setResult(statusState.resultCode)
                activity.finish()
            }
        }
    }

    fun handleFlowResult(resultCode: ResultCode) {

        // persisted for returning the result later

        stateHolder.statusState.set(resultCode)
        // The init listener reads statusState, so the code is stored before this flag is set.
        stateHolder.isSignedInState.set(true)

        // release component
        (activity.application as App).reimbursementComponent = null
    }
}
