package app.widget.pin

import io.reactivex.rxjava3.functions.Consumer

class PinWidgetPromptObserver(
    private val pinWidgetManager: PinWidgetPromptManager
) : Consumer<Unit> {
    // Shows the pin-widget prompt at most twice, once it has been triggered more than twice
    // and no widget is pinned yet.
    override fun accept(unit: Unit) {
        // Runs on every remote settings emission. The remote flag gates the whole check, so
        // turning it off stops prompts and leaves both stored counts as they are.
        if (pinWidgetManager.remoteConfigRepository.getFeatures()?.enableWidgetEducationalPrompt == true) {
            val preferences = pinWidgetManager.localProperties
            val displayCount = preferences.preferences.getInt("PIN_WIDGET_DISPLAY_COUNT", 0)
            if (displayCount < 2 &&
                preferences.preferences.getInt("PIN_WIDGET_TRIGGER_COUNT", 0) > 2 &&
                pinWidgetManager.appWidgetRepository.getWidgetIds().isEmpty()
            ) {
                pinWidgetManager.triggerSubject.onNext(Unit)
                // The count is read again before adding one. Once it reaches 2, the displayCount
                // check above keeps every later emission silent.
                preferences.saveInt(
                    "PIN_WIDGET_DISPLAY_COUNT",
                    preferences.preferences.getInt("PIN_WIDGET_DISPLAY_COUNT", 0) + 1
                )
            }
        }
    }
}
