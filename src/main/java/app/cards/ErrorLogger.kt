package app.cards

import Rd.a_2
import uc.d_2

object ErrorLogger : d_2<Throwable> {
    override fun accept(value: Throwable) {
        // A null message becomes empty text, and the exception type and stack trace are not passed
        // on.
        a_2.a.b(value.message ?: "")
    }
}
