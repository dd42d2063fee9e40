/*
 * Action whose invoke does nothing; reuse the shared instance.
 */
package app.contracts

class NoOpAction4 : () -> Unit {
    override fun invoke() {}

    companion object {
        val instance: NoOpAction4 = NoOpAction4()
    }
}
