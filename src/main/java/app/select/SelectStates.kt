/*
 * Holds shared markers for SelectInstance's state field, which starts at REG_STATE, can become
 * CANCELLED_STATE, and is left unchanged once at COMPLETED_STATE. Also holds a handler that
 * ignores its three arguments and returns null.
 */
package app.select

import app.coroutines.SelectSymbol
import kotlin.jvm.functions.Function3

internal object SelectStates {

    val NO_OP_HANDLER = NoOpHandler.NO_OP

    val REG_STATE = SelectSymbol("STATE_REG")

    val COMPLETED_STATE = SelectSymbol("STATE_COMPLETED")

    val CANCELLED_STATE = SelectSymbol("STATE_CANCELLED")

    internal class NoOpHandler: Function3<Any?, Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = null
        companion object {
            val NO_OP = NoOpHandler()
        }
    }
}
