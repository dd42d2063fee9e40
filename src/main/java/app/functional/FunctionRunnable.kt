package app.functional

/**
 * A [Runnable] wrapper that executes the provided [block] when [run] is called.
 *
 * @param block The function to execute when [run] is invoked.
 */
class FunctionRunnable(private val block: () -> Unit) : Runnable {
	/**
	 * Adapts a lambda for APIs that accept only a Runnable.
	 */
	override fun run() = block()
}
