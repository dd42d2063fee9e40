/*
 * Decides when to ask the user to pin the app widget. Triggers are counted in app preferences. On
 * each settings emission from RemoteConfig, PinWidgetPromptObserver may fire triggerSubject, which
 * callers reach through triggerEvents().
 */
package app.widget.pin

import app.widget.AppWidgetRepository
import repository.RemoteConfig
import account.store.AppPreferences
import subjects.EventSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PinWidgetPromptManager @Inject constructor(
    val localProperties: AppPreferences,
    val remoteConfigRepository: RemoteConfig,
    val appWidgetRepository: AppWidgetRepository
) : PinWidgetTrigger {

    // Declared before the init block: the replayed settings reach the observer during init.
    val triggerSubject = EventSubject<Unit>()

    init {
        remoteConfigRepository.getSettings().subscribe(
            PinWidgetPromptObserver(this),
            ErrorLogConsumer
        )
    }


    override fun recordTrigger() {
        val preferences = localProperties
        // Both counters read as 0 until they are first saved.
        val displayCount = preferences.preferences.getInt("PIN_WIDGET_DISPLAY_COUNT", 0)
        // Triggers stop being counted once the prompt has been shown twice, for example when
        // displayCount is 2.
        if (displayCount < 2) {
            preferences.saveInt(
                "PIN_WIDGET_TRIGGER_COUNT",
                preferences.preferences.getInt("PIN_WIDGET_TRIGGER_COUNT", 0) + 1
            )
        }
    }

    override fun triggerEvents(): EventSubject<Unit> {
        return triggerSubject
    }
}
