/*
 * Action whose invoke does nothing; reuse the shared instance.
 */
package app.contracts

class NoOpAction10 : () -> Unit {
    override fun invoke() {}

    companion object {
        val instance: NoOpAction10 = NoOpAction10()
    }
}
