/*
 * Action whose invoke does nothing; reuse the shared instance.
 */
package app.contracts

class NoOpAction3 : () -> Unit {
    override fun invoke() {}

    companion object {
        val instance: NoOpAction3 = NoOpAction3()
    }
}
