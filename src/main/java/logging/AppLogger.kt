package logging

import timber.log.Timber

/**
 * The app's log: every call goes to Timber, so what is printed or reported depends on the trees
 * planted at start-up. Messages are passed as they are (Timber formats only when args are given).
 */
object AppLogger {

    /** The logger itself, for callers that take it as a value. */
    @JvmField
    val instance: AppLogger = this

    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun log(t: Throwable) = Timber.e(t)

    @JvmStatic
    fun v(message: String) = Timber.v(message)

    @JvmStatic
    fun d(message: String) = Timber.d(message)

    @JvmStatic
    fun d(t: Throwable, message: String) = Timber.d(t, message)

    @JvmStatic
    fun debug(message: String) = Timber.d(message)

    @JvmStatic
    fun i(message: String) = Timber.i(message)

    @JvmStatic
    fun info(message: String) = Timber.i(message)

    @JvmStatic
    fun logMessage(message: String) = Timber.i(message)

    @JvmStatic
    fun warn(format: String, vararg args: Any?) = Timber.w(format, *args)

    @JvmStatic
    fun e(message: String) = Timber.e(message)

    @JvmStatic
    fun e(t: Throwable) = Timber.e(t)

    @JvmStatic
    fun e(t: Throwable, message: String) = Timber.e(t, message)

    @JvmStatic
    fun error(message: String) = Timber.e(message)

    @JvmStatic
    fun error(t: Throwable) = Timber.e(t)

    @JvmStatic
    fun error(t: Throwable, message: String) = Timber.e(t, message)

    /** Logs [message] under [tag] instead of the calling class. */
    @JvmStatic
    fun error(tag: String, message: String) = Timber.tag(tag).e(message)

    @JvmStatic
    fun logError(message: String) = Timber.e(message)

    @JvmStatic
    fun logError(t: Throwable) = Timber.e(t)

    @JvmStatic
    fun logError(t: Throwable, message: String) = Timber.e(t, message)

    @JvmStatic
    fun logThrowable(t: Throwable) = Timber.e(t)

    @JvmStatic
    fun logException(t: Throwable) = Timber.e(t)
}
