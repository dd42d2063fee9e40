/*
 * Action whose invoke does nothing; reuse the shared instance.
 */
package app.contracts

class NoOpAction9 : () -> Unit {
    override fun invoke() {}

    companion object {
        val instance: NoOpAction9 = NoOpAction9()
    }
}
