package au.com.calvelix.travel.application.presentation.onboarding.register

import androidx.annotation.StringRes
import app.analytics3.ErrorPresenter

/** The kinds of task whose failure a screen reports. */
sealed class ErrorCategory

/** A card could not be added. */
object ErrorCategoryAddCard : ErrorCategory()

/** The message a failed task of [category] is reported with. */
data class TaskErrorMessagePair(@StringRes val messageRes: Int, val category: ErrorCategory)

/**
 * Reports the failure of a task: the error is logged under [screen], [task] and [action], and
 * shown with the message of [messages]. [card] names the card the task was for.
 */
@Suppress("UNUSED_PARAMETER")
fun ErrorPresenter.presentForTask(
    screen: String,
    task: String,
    result: AddCardTaskResult.Error,
    messages: TaskErrorMessagePair,
    action: AnalyticsAction? = null,
    card: String = ""
) {
    timber.log.Timber.tag(screen).e(result.error, "%s failed (%s)", task, action?.label)
    reportMessage(resources.getString(messages.messageRes), null)
}
