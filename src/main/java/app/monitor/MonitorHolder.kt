/*
 * Bundles the state monitor and crash hook with one shared, replaceable event listener.
 */
package app.monitor

import app.events.EventData

class MonitorHolder(
    val appStateChanged: AppStateMonitor,
    val appCrashed: AppCrashHook
) {
    var eventListener: ((EventData) -> Unit)? = null
}
