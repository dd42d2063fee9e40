/*
 * Action whose invoke does nothing; reuse the shared instance.
 */
package app.contracts

class NoOpAction5 : () -> Unit {
    override fun invoke() {}

    companion object {
        val instance: NoOpAction5 = NoOpAction5()
    }
}
