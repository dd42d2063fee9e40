/*
 * Action whose invoke does nothing; reuse the shared instance.
 */
package app.contracts

class NoOpAction8 : () -> Unit {
    override fun invoke() {}

    companion object {
        val instance: NoOpAction8 = NoOpAction8()
    }
}
