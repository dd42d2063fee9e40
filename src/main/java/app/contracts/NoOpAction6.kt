/*
 * Action whose invoke does nothing; reuse the shared instance.
 */
package app.contracts

class NoOpAction6 : () -> Unit {
    override fun invoke() {}

    companion object {
        val instance: NoOpAction6 = NoOpAction6()
    }
}
