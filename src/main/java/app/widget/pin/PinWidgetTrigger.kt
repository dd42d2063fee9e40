package app.widget.pin

import subjects.EventSubject

/**
 * Counts the moments that may lead to the pin-widget prompt and tells when the prompt is due.
 */
interface PinWidgetTrigger {
    /** Counts one trigger towards the prompt. */
    fun recordTrigger()

    /** Emits each time the pin-widget prompt should be shown. */
    fun triggerEvents(): EventSubject<Unit>
}
