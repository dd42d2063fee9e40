package Q1

import app.error.AppException

/**
 * Ignores the given error.
 */
internal class IgnoreEventLambda : (AppException) -> Unit {

    override fun invoke(it: AppException) {
        // nothing to handle
    }

    /**
     * Stateless, so reuse INSTANCE rather than creating new ones.
     */
    companion object {
        @JvmField
        val INSTANCE = IgnoreEventLambda()
    }
}
