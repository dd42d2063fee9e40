package app.di.factories

object ErrorLogConsumer : uc.d_2<Throwable> {
    /**
     * Every throwable is passed on to Rd.a_2.a.g rather than dropped.
     */
    override fun accept(value: Throwable) {
        Rd.a_2.a.g(value)
    }
}
