/*
 * Action that does nothing, shared through its single INSTANCE.
 */
package Q1

internal class NoOpUnitLambda : () -> Unit {

    override fun invoke() {
        // no-op
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpUnitLambda()
    }
}
