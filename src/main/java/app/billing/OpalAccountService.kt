/*
 * Runs account work as RxJava chains on the io scheduler. subscribeLowBalanceNotifications always
 * runs SignOutTask against the auth and card repositories and the notifier. When the push holder
 * has a token stored, it also runs a TopicSubscriber with that token, zips the two, and clears the
 * session and resets preferences only after completion. syncAccount separately runs
 * ClearAccountTask.
 */
package app.billing

import app.remoteconfig3.AppPreferences
import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import app.tasks.ClearAccountTask
import app.tasks.SignOutTask
import app.ui.BalanceTransferNotifier
import javax.inject.Inject

class OpalAccountService
@Inject constructor(val opalAccountRepository: AuthRepository,
                    val opalCardsRepository: LorvaRioRepository,
                    val notificationSurface: BalanceTransferNotifier,
                    val applicationConfigRepository: AppPreferences,
                    val pushNotificationUseCaseFactory: FirebaseConfigHolder)
{
    // Alias for opalAccountRepository that returns the same instance on every read.
    val accountRepo: AuthRepository get() = opalAccountRepository

    /** The account repository the forgot-password requests go to. */
    val api: AuthRepository get() = opalAccountRepository

    fun syncAccount(): io.reactivex.rxjava3.core.Observable<Unit> {
        return io.reactivex.rxjava3.core.Observable.fromCallable(ClearAccountTask(opalAccountRepository))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    fun subscribeLowBalanceNotifications(): io.reactivex.rxjava3.core.Observable<Unit> {

        val clearLocalData = io.reactivex.rxjava3.core.Observable.fromCallable(SignOutTask(opalAccountRepository, opalCardsRepository, notificationSurface))

        // The token is read once, when the method is called; null leaves removeDeviceToken null
        // and skips the subscriber.
        val removeDeviceToken = pushNotificationUseCaseFactory.applicationConfigRepository.token?.let { deviceToken ->
            val subscriber = TopicSubscriber(pushNotificationUseCaseFactory, deviceToken)
            io.reactivex.rxjava3.core.Observable.create<Unit>(subscriber)
        }

        // An error from either source ends the zip before doOnComplete, so the session and
        // preferences are kept.
        return if (null != removeDeviceToken) {

            // Once both complete, ConfigResetAction runs.
            io.reactivex.rxjava3.core.Observable.zip(clearLocalData, removeDeviceToken, UnitCombiner.instance)
                    .doOnComplete(ConfigResetAction(service = this))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        }
        else {
            // Without a token, only SignOutTask runs and preferences are never reset.
            clearLocalData
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        }
    }
}
