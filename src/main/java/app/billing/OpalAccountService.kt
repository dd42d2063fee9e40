package app.billing

import app.remoteconfig3.AppPreferences
import app.remoteconfig3.AuthRepository
import app.remoteconfig3.LorvaRioRepository
import app.tasks.ClearAccountTask
import app.tasks.SignOutTask
import app.ui.BalanceTransferNotifier
import javax.inject.Inject

class OpalAccountService
@Inject constructor(val opalAccountRepository: AuthRepository,
                    val opalCardsRepository: LorvaRioRepository,
                    val notificationSurface: BalanceTransferNotifier,
                    val applicationConfigRepository: AppPreferences,
                    val pushNotificationUseCaseFactory: PassengerType)
{
    fun syncAccount(): Bc.z_2<Unit> {
        return rc.g.i(ClearAccountTask(opalAccountRepository))
            .o(Ic.a_2.b)
    }

    fun subscribeLowBalanceNotifications(): Bc.z_2<Unit> {

        val clearLocalData = rc.g.i(SignOutTask(opalAccountRepository, opalCardsRepository, notificationSurface, applicationConfigRepository))

        // A subscriber is built only when a device token is stored; with no token
        // removeDeviceToken stays null.
        val removeDeviceToken = pushNotificationUseCaseFactory.appPreferences.token?.let { deviceToken ->
            val subscriber = TopicSubscriber(pushNotificationUseCaseFactory, deviceToken)
            Bc.e(subscriber)
        }

        // With a token, sign-out and subscriber are combined and ConfigResetAction follows;
        // without one, only sign-out runs and no config reset happens.
        return if (null != removeDeviceToken) {

            // Once both complete, ConfigResetAction runs.
            Bc.i_2(rc.g.r(clearLocalData, removeDeviceToken, UnitCombiner.instance),
                    wc.a_2.d,
                    wc.a_2.d,
                    ConfigResetAction(service = this))
                .o(Ic.a_2.b)
        }
        else {
            clearLocalData
                .o(Ic.a_2.b)
        }
    }
}
