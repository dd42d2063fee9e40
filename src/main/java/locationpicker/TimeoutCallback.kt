/*
 * Wraps a target as a no-argument callback. Kind 0 runs target as a function, kind 1 reports
 * TIMED_OUT through a ReimbursementPresenter's router, and any other kind hides a
 * ScheduleFormState's end-time dialog.
 */
package locationpicker

import app.cpc.reimbursement.ReimbursementPresenter
import app.result.ResultCode
import app.ui.state.ScheduleFormState

// Shared callback: kind selects what is run on target.
class TimeoutCallback(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // A target that does not match its kind makes the cast throw ClassCastException.
        when (kind) {
            0 -> (target as () -> Unit).invoke()
            1 -> (target as ReimbursementPresenter).cpcRequestReimbursementRouter.handleFlowResult(ResultCode.TIMED_OUT)
            else -> (target as ScheduleFormState).showEndTimeDialog.value = false
        }
    }
}
