package factory

/**
 * Handles errors from trip loading; logs them and never rethrows.
 */
object ErrorLogger : uc.d_2<Throwable> {
    override fun accept(value: Throwable) {
        Rd.a_2.a.c(value)
    }
}
