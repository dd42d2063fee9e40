package events

/** A source of app events; a [Listener] is told each one. */
interface EventSource {
    interface Listener {
        fun onValue(value: Event)
    }
}
