/*
 * Pairs a feedback form type with a feedback result in one immutable value.
 */
package app.feedback2

import app.form.FeedbackType
import com.lorrovia.sdk.ixrarex.sdk.entity.FeedbackResult

data class ClosingFormData(
    val formType: FeedbackType,
    val feedbackResult: FeedbackResult,
)
