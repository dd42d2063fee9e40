/*
 * Maps a Unit signal to an observable that loads remote-config flags from the home use case
 * repository, building a new loader on each call.
 */
package home

import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable as Observable2
import app.remoteconfig5.RemoteConfigFlagLoader
import functions.OptionalMapper
import schedulers.SchedulerPool as AppSchedulers

class SignInSubscribeMapper(val owner: HomePresenter) : OptionalMapper<Any?, Any?> {
    override fun apply(value: Any?): Any? {
        value as Unit
        val repository = owner.homeUseCaseFactory.remoteConfigRepository
        val flagLoader = RemoteConfigFlagLoader(repository)
        // SingleFromCallable runs the loader when it is subscribed, on the io scheduler, not when
        // apply returns.
        val observable = Observable2(flagLoader).subscribeOn(AppSchedulers.io)
        return observable.toObservable()
    }
}
