/*
 * Shared singleton callback taking a nullable Void that does nothing.
 */
package app.opal.api

class NoOpVoidCallback private constructor() : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        // no op
    }

    companion object {

        val instance = NoOpVoidCallback()

    }
}
