package au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh

import app.galretor.refresh.DispatchRunnable
import app.ui.ResourceProvider
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.joda.time.DateTime

/**
 * Drives the "updated ... ago" bar under departure results. While results are shown the text is
 * refreshed once a minute on [mainScheduler]; the owner shuts [scheduler] down when the results
 * go away.
 */
class GalreTorResultsRefreshPresenter @Inject constructor(
    private val mainScheduler: Scheduler,
    val resources: ResourceProvider,
) {
    lateinit var view: View

    var scheduler: ScheduledExecutorService? = null

    var state: RefreshState = RefreshState.EMPTY
        private set

    fun currentView(): View = view

    fun updateState(newState: RefreshState) {
        state = newState
        renderState(newState)
    }

    fun renderState(newState: RefreshState) {
        when (newState) {
            RefreshState.EMPTY -> view.reset()
            RefreshState.ONLINE -> view.refresh()
        }
    }

    /** A null time clears the bar; otherwise the bar shows it and starts ticking. */
    fun onLastUpdated(time: DateTime?) {
        if (time == null) {
            updateState(RefreshState.EMPTY)
            return
        }
        updateState(RefreshState.ONLINE)
        if (scheduler == null) {
            scheduler = ScheduledThreadPoolExecutor(1).also {
                it.scheduleAtFixedRate(
                    { mainScheduler.scheduleDirect(DispatchRunnable(this, 0)) },
                    1, 1, TimeUnit.MINUTES
                )
            }
        }
    }

    interface View {
        /** Redraws the text for the time last shown. */
        fun refresh()

        /** Clears the text. */
        fun reset()

        fun stopCountdown()
    }
}
