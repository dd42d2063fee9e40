/*
 * A ThreadFactory that gives every thread it creates the same name and the configured daemon flag.
 */
package app.threading

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(private val name: String, private val daemon: Boolean) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        return Thread(runnable, name).apply {
            isDaemon = daemon
        }
    }
}
