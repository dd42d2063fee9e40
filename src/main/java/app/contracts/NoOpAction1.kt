/*
 * Action whose invoke does nothing; reuse the shared instance.
 */
package app.contracts

class NoOpAction1 : () -> Unit {
    override fun invoke() {}

    companion object {
        val instance: NoOpAction1 = NoOpAction1()
    }
}
