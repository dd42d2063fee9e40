package app.billing

import repository.RemoteConfig
import app.remoteconfig.RemoteConfigIntFetcher
import recentsearch.usecase.FetchSearchLimitCallable
import app.schedulers.BackgroundSchedulers
import app.streams.EventStream
import app.streams.Observable2
import javax.inject.Inject

class RemoteConfigStreams @Inject constructor(
    private val remoteConfigRepository: RemoteConfig,
) {

    /**
     * Both streams subscribe on the io scheduler, so the repository is read off the caller's
     * thread.
     */
    fun observeConfigRefresh(): EventStream {
        return Observable2(RemoteConfigIntFetcher(remoteConfigRepository))
            .subscribeOn(BackgroundSchedulers.io)
    }

    fun observeConfigSnapshot(): EventStream {
        return Observable2(FetchSearchLimitCallable(remoteConfigRepository))
            .subscribeOn(BackgroundSchedulers.io)
    }
}
