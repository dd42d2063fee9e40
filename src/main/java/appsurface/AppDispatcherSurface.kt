/*
 * Both methods only add observeOn with the Android main-thread scheduler; the thread where the
 * source subscribes and works stays as set upstream.
 */
package appsurface

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Hands the results of background work to the main thread.
 */
class AppDispatcherSurface @Inject constructor() {

    /**
     * Operators and subscribers placed after this call run on the main thread.
     */
    fun <T : Any> observeOnMain(source: Observable<T>): Observable<T> =
        source.observeOn(AndroidSchedulers.mainThread())

    fun <T : Any> observeSingleOnMain(source: Single<T>): Single<T> =
        source.observeOn(AndroidSchedulers.mainThread())
}
