package factory

object RethrowingErrorConsumer : uc.d_2<Throwable> {
    override fun accept(value: Throwable) {
        Rd.a_2.a.c(value)
        // Rethrown after logging, so the search config failure still propagates.
        throw value
    }
}
