/*
 * Action whose invoke does nothing; reuse the shared instance.
 */
package app.contracts

class NoOpAction2 : () -> Unit {
    override fun invoke() {}

    companion object {
        val instance: NoOpAction2 = NoOpAction2()
    }
}
