package app.eventbus

/**
 * Receives the payloads published for the event it subscribed to.
 */
fun interface EventSubscriber {
    fun onEvent(event: ConsumeUserEvent, payload: Any?)
}
