package home

object TripErrorLogger : uc.d_2<Throwable> {

    /**
     * Hands the error to Rd.a_2.a.c and leaves the view untouched.
     */
    override fun accept(error: Throwable) {
        Rd.a_2.a.c(error)
    }
}
