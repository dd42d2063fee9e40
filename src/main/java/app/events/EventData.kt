package app.events

/**
 * A system event as key/value pairs, e.g. the event type under "systemEvent" and the time under
 * "currentTimeMillis".
 */
class EventData {
    val data: MutableMap<String, Any> = LinkedHashMap()

    /** Stores [value] under [key], replacing an earlier value. */
    fun add(value: Any, key: String): EventData {
        data[key] = value
        return this
    }
}
