/*
 * Handles a failed load-later request. It hides loading, shows one of two retry dialogs, records
 * connectivity in the update status and then runs afterLoadLaterAction. Both dialogs get a retry
 * that repeats the request from the same lastResultDateTime.
 */
package app.galretor.lambdas

import app.contracts.showResourceDialogWithoutNeutral

import app.galretor.internal.GalreTorErrorAction
import app.galretor.internal.ListUpdateAction
import app.galretor.internal.ResetTimerAction
import app.error.NoConnectionException
import java.io.IOException
import org.joda.time.DateTime
import io.reactivex.rxjava3.functions.Consumer

internal class LoadLaterErrorConsumer<T : Any>(
    private val beforeLoadLaterAction: GalreTorErrorAction,
    private val afterLoadLaterAction: ResetTimerAction,
    private val newlyAddedResultsAction: ListUpdateAction,
    private val helper: GalreTorLoadLater,
    private val hideLoading: () -> Unit,
    private val showLoading: () -> Unit,
    private val lastResultDateTime: DateTime,
) : Consumer<T> {
    override fun accept(t: T) {
        // Throws ClassCastException if the item is not a Throwable.
        val error = t as Throwable
        val retryLoadLaterAction: () -> Unit = LoadLaterRetryAction(
            beforeLoadLaterAction = beforeLoadLaterAction,
            afterLoadLaterAction = afterLoadLaterAction,
            newlyAddedResultsAction = newlyAddedResultsAction,
            helper = helper,
            showLoading = showLoading,
            hideLoading = hideLoading,
            lastResultDateTime = lastResultDateTime,
        )

        hideLoading()

        // A missing connection or an IOException gets the connection dialog, and every other error
        // gets the schedule dialog. Both share the accessibility prompt, the schedule label, the
        // retry and the false flag.
        if (error is NoConnectionException || error is IOException) {
            helper.prompts.showResourceDialogWithoutNeutral(
                R.string.galre_tor_loader_prompt_message,
                R.string.galre_tor_loader_card_name,
                R.string.galre_tor_loader_accessibility_prompt,
                retryLoadLaterAction,
                R.string.galre_tor_loader_schedule,
                NoOpUnitActionA,
                false,
                NoOpUnitActionB
            )
        } else {
            helper.prompts.showResourceDialogWithoutNeutral(
                R.string.galre_tor_loader_prompt_message_schedule,
                R.string.galre_tor_loader_card_name_schedule,
                R.string.galre_tor_loader_accessibility_prompt,
                retryLoadLaterAction,
                R.string.galre_tor_loader_schedule,
                NoOpUnitActionC,
                false,
                NoOpUnitActionD
            )
        }
        // Only NoConnectionException sets isConnected to false. A plain IOException shows the
        // connection dialog but leaves isConnected true. copy keeps the other status fields.
        helper.stateHolder.updateStatus.value = helper.stateHolder.updateStatus.value.copy(
            isConnected = error !is NoConnectionException
        )
        // Runs last, after the dialog is shown and the status is updated.
        afterLoadLaterAction()
    }
}
