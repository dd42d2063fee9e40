/*
 * Listens for closing-form values and, for each one, calls LorroviaInternal.g with the app id
 * taken from h(); the form type does not change what happens.
 */
package events.flow

import app.feedback2.ClosingFormData
import app.model.FeedbackType
import com.lorrovia.sdk.ixrarex.Lorrovia
import com.lorrovia.sdk.ixrarex.LorroviaInternal
import kotlinx.coroutines.flow.collectLatest

class SharedFlowAwaiter {

    suspend fun load() {
        // collectLatest cancels a still-running handler when a newer value arrives, and load stays
        // suspended while the flow keeps going.
        Lorrovia.a_5.sharedFlowClosingForm.collectLatest { FormStateHandler()(it) }
    }

    private class FormStateHandler {
        private val lorrovia: LorroviaInternal = Lorrovia.b_4

        suspend operator fun invoke(value: ClosingFormData) {
            when (value.formType) {
                FeedbackType.PASSIVE_FEEDBACK -> {}
                else -> {}
            }
            LorroviaInternal.g(lorrovia, lorrovia.h().appId)
        }
    }
}
