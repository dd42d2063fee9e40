package app.feedback5

import uc.d_2

class ErrorLogger<T> : d_2<T> {
    override fun accept(t: T) {
        // A value that is not a Throwable fails this cast with ClassCastException.
        Rd.a_2.a.c((t as Throwable))
    }

    companion object {
        /**
         * One shared instance serves every type, since accept only casts its argument.
         */
        @JvmField
        val INSTANCE = ErrorLogger<Any?>()
    }
}
