package home

object MessagesErrorLogger : uc.d_2<Throwable> {

    override fun accept(error: Throwable) {
        Rd.a_2.a.c(error)
    }
}
