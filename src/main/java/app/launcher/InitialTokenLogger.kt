/*
 * Logs at debug level that an initial token arrived, without logging the token itself.
 */
package app.launcher

class InitialTokenLogger : (String) -> Unit {
    override fun invoke(token: String) {
        timber.log.Timber.d("Initial token received")
    }

    companion object {
        @JvmField
        val INSTANCE = InitialTokenLogger()
    }

}
