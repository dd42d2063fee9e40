/*
 * Immutable pairing of a result with a callback that takes a Throwable cause; toString names both
 * fields.
 */
package app.coroutines.internal

internal data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
) {
    override fun toString(): String = "CompletedWithCancellation(result=$result, onCancellation=$onCancellation)"
}
