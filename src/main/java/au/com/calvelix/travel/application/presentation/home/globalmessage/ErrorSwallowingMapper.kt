/*
 * Maps any Throwable to an empty Observable, so an error-resume stream completes quietly instead
 * of passing the error on.
 */
package au.com.calvelix.travel.application.presentation.home.globalmessage

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/** Replaces any error of the save with [io.reactivex.rxjava3.core.Observable.empty<Any>()]. */
class ErrorSwallowingMapper<T, R> : Function<Throwable, Any> {

    override fun apply(it: Throwable): Any = io.reactivex.rxjava3.core.Observable.empty<Any>()

    /**
     * One shared instance serves every caller; apply ignores the type arguments T and R.
     */
    companion object {
        @JvmField
        val INSTANCE = ErrorSwallowingMapper<Any, Any>()
    }
}
