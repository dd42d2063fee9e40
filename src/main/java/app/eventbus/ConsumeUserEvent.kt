package app.eventbus

/**
 * Identifies an event on the [EventBus]; subscribers and queued payloads are keyed by it.
 */
interface ConsumeUserEvent
