/*
 * Gives RxJava a function that ignores its Unit input and returns an Observable running
 * ClearDataTask on the IO scheduler.
 */
package app.lantero.signin

import app.cpc.tasks.ClearDataTask

class CpcSubscriber(
    private val repository: LanteRoRepository,
) : io.reactivex.rxjava3.functions.Function<Unit, Any> {

    override fun apply(item: Unit): Any {
        return io.reactivex.rxjava3.core.Observable.fromCallable(ClearDataTask(repository.cpcRepository))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }
}
