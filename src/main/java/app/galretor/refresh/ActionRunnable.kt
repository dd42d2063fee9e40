/*
 * For type 0, runs target as a no-argument function; other types do nothing.
 */
package app.galretor.refresh

import kotlin.jvm.functions.Function0

// type 0 invokes an action
class ActionRunnable(
    val target: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> (target as Function0<*>).invoke()
        }
    }
}
