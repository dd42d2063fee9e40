/*
 * Replays a failed load-later request with the same start time, callbacks and actions, showing
 * loading first.
 */
package app.galretor.lambdas

import app.galretor.internal.GalreTorErrorAction
import app.galretor.internal.ListUpdateAction
import app.galretor.internal.ResetTimerAction
import org.joda.time.DateTime

/**
 * Retries the load later request after a failed attempt.
 */
internal class LoadLaterRetryAction(
    private val beforeLoadLaterAction: GalreTorErrorAction,
    private val afterLoadLaterAction: ResetTimerAction,
    private val newlyAddedResultsAction: ListUpdateAction,
    private val helper: GalreTorLoadLater,
    private val showLoading: () -> Unit,
    private val hideLoading: () -> Unit,
    private val lastResultDateTime: DateTime,
) : () -> Unit {
    /**
     * The observer returned by loadLaterResults is dropped, so this retry cannot be disposed from
     * here. If the request fails again, the error consumer builds a fresh retry from these same
     * values.
     */
    override fun invoke() {
        showLoading()
        helper.loadLaterResults(
            lastResultDateTime = lastResultDateTime,
            hideLoading = hideLoading,
            showLoading = showLoading,
            beforeLoadLaterAction = beforeLoadLaterAction,
            afterLoadLaterAction = afterLoadLaterAction,
            newlyAddedResultsAction = newlyAddedResultsAction,
        )
    }
}
