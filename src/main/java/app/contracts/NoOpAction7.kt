/*
 * Action whose invoke does nothing; reuse the shared instance.
 */
package app.contracts

class NoOpAction7 : () -> Unit {
    override fun invoke() {}

    companion object {
        val instance: NoOpAction7 = NoOpAction7()
    }
}
