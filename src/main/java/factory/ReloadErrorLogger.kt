package factory

/**
 * Handles errors from the input watch; logs them and never rethrows.
 */
object ReloadErrorLogger : uc.d_2<Throwable> {
    override fun accept(value: Throwable) {
        Rd.a_2.a.c(value)
    }
}
