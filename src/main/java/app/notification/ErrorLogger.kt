package app.notification

/**
 * Passes every error to Rd.a_2.a.c; nothing is rethrown here.
 */
internal object ErrorLogger : uc.d_2<Throwable> {

    override fun accept(e: Throwable) {
        Rd.a_2.a.c(e)
    }
}
