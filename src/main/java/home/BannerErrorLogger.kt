package home

object BannerErrorLogger : uc.d_2<Throwable> {

    /**
     * Same handling as the other error consumers; the view is not updated.
     */
    override fun accept(error: Throwable) {
        Rd.a_2.a.c(error)
    }
}
