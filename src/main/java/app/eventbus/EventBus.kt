package app.eventbus

/**
 * A basic event bus.
 */
object EventBus {
    val subscribers = mutableMapOf<ConsumeUserEvent, EventSubscriber>()
    val pendingEvents = mutableListOf<QueuedBusEvent<*>>()

    /**
     * Delivers the event to its subscriber. If no subscriber is registered for the event yet,
     * the event is queued and delivered once one subscribes.
     */
    fun publish(event: ConsumeUserEvent, payload: Any?) {
        subscribers[event]?.onEvent(event, payload) ?: pendingEvents.add(
            QueuedBusEvent(
                event,
                payload
            )
        )
    }

    /**
     * Registers the first subscriber for an event and delivers the events queued for it.
     */
    fun subscribe(event: ConsumeUserEvent, subscriber: EventSubscriber) {
        // Only the first subscriber for an event is kept; later calls for the same event are
        // ignored.
        if (!subscribers.containsKey(event)) {
            subscribers[event] = subscriber
            // The subscriber is stored first, so republished events reach it instead of being
            // queued again. They are then removed from the queue.
            pendingEvents.filter { it.event == event }.forEach { (e, x) -> publish(e, x) }
            pendingEvents.removeAll { it.event == event }
        }
    }
}
