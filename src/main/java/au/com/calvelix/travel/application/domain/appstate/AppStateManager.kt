/*
 * Tracks the current navigation tab and whether the app process is in the foreground. Each
 * instance registers itself with the process lifecycle when constructed. ON_RESUME and ON_PAUSE
 * then update a flag and push a visibility event to the event subject. The tab is held in a
 * BehaviorSubject written by setState and read by getState.
 */
package au.com.calvelix.travel.application.domain.appstate

import androidx.annotation.UiThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.navigation4.MainTab
import app.navigation4.NavigationItem
import io.reactivex.rxjava3.subjects.BehaviorSubject
import au.com.calvelix.travel.application.domain.appstate.AppStateSource.AppVisibility
import subjects.EventSubject
import javax.inject.Inject

class AppStateManager @Inject constructor() : AppStateSource,
    LifecycleEventObserver {
    /**
     * Starts at HOME, so getState has a value before any setState call.
     */
    private val tabState = BehaviorSubject.createDefault<NavigationItem>(MainTab.HOME)
    private val appStateEvents = EventSubject<AppVisibility>()
    /**
     * False until the first pause, so isInForeground reports true right after construction.
     */
    private var inBackground = false

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @UiThread
    override fun getState(): NavigationItem {
        // Completion and error markers read as no value
        val value: Any? = tabState.value
        return value!! as NavigationItem
    }

    @UiThread
    override fun setState(currentTab: NavigationItem) {
        tabState.onNext(currentTab)
    }

    @UiThread
    override fun isInForeground(): Boolean = !inBackground

    @UiThread
    override fun getEvents(): EventSubject<AppVisibility> = appStateEvents

    /**
     * Only resume and pause matter here; other events such as ON_START and ON_STOP change nothing
     * and emit nothing.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                inBackground = false
                appStateEvents.onNext(AppVisibility.FOREGROUND)
            }
            Lifecycle.Event.ON_PAUSE -> {
                inBackground = true
                appStateEvents.onNext(AppVisibility.BACKGROUND)
            }
            else -> { /* Do nothing */
            }
        }
    }
}
