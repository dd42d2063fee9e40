/*
 * Ignores its Unit input and resolves an email on the IO scheduler.
 */
package app.lantero.signin

import app.cpc.tasks.ResolveEmailTask

class ProfileLoader(
    private val repository: LanteRoRepository,
) : io.reactivex.rxjava3.functions.Function<Unit, Any> {

    override fun apply(item: Unit): Any {
        val task = ResolveEmailTask(repository.cpcRepository)
        val source = io.reactivex.rxjava3.core.Single.fromCallable<Any>(task).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        // ErrorMapper always throws, so a failure is not recovered. The stream still ends in
        // error, carrying the mapped exception.
        return source.onErrorReturn(ErrorMapper()::apply).toObservable()
    }
}
