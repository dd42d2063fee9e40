/*
 * Exposes two Int streams over one injected RemoteConfig. Each wraps a different fetcher,
 * RemoteConfigIntFetcher or FetchSearchLimitCallable, in Observable2. Each subscribes on the IO
 * scheduler, so the read runs off the subscribing thread. loadConfig is only an alias of
 * observeConfigSnapshot.
 */
package app.billing

import repository.RemoteConfig
import app.remoteconfig.RemoteConfigIntFetcher
import recentsearch.usecase.FetchSearchLimitCallable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import reactive.Observable2
import javax.inject.Inject

class RemoteConfigStreams @Inject constructor(
    private val remoteConfigRepository: RemoteConfig,
) {

    fun observeConfigRefresh(): Observable<Int> {
        return Observable2(RemoteConfigIntFetcher(remoteConfigRepository))
            .subscribeOn(Schedulers.io())
    }

    /** The search config (the recent-search limit), read once per subscription. */
    fun loadConfig(): Observable<Int> = observeConfigSnapshot()

    fun observeConfigSnapshot(): Observable<Int> {
        return Observable2(FetchSearchLimitCallable(remoteConfigRepository))
            .subscribeOn(Schedulers.io())
    }
}
