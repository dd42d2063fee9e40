package au.com.calvelix.travel.application.presentation.home.globalmessage

import Bc.l_2
import uc.f

/** Replaces any error of the save with [l_2.a]. */
class ErrorSwallowingMapper<T, R> : f<Throwable, Any> {

    override fun apply(it: Throwable): Any = l_2.a

    /**
     * Keeps no state, so one shared INSTANCE serves every save.
     */
    companion object {
        @JvmField
        val INSTANCE = ErrorSwallowingMapper<Any, Any>()
    }
}
