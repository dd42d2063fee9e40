/*
 * Forwards events to whatever eventListener the holder has at call time, or drops them.
 */
package app.monitor

import app.events.EventData

class EventForwarderC(private val receiver: MonitorHolder) : (EventData) -> Unit {
    override fun invoke(event: EventData) {
        receiver.eventListener?.invoke(event)
    }
}
