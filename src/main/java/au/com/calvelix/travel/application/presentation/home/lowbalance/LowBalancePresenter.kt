package au.com.calvelix.travel.application.presentation.home.lowbalance

import callbacks.AccessibilityStateListener

import accessibility.ActivityAccessibilityComponent
import app.contracts.AnalyticsComponent
import permissions.NotificationsPermissionComponent
import app.navigation.ActivityTaskDispatcher
import surfaces.NotificationSurface
import app.ui.ResourceProvider as ResourcesSurface
import usecases.OpalCardUseCaseFactory
import usecases.PushNotificationUseCaseFactory

import mvp.BasePresenter

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio

import javax.inject.Inject

class LowBalancePresenter @Inject constructor(
    private val viewSurface: LowBalanceView,
    private val lorvaRio: LorvaRio,
    private val dispatcherSurface: ActivityTaskDispatcher,
    private val pushNotificationUseCaseFactory: PushNotificationUseCaseFactory,
    private val lorvaRioUseCaseFactory: OpalCardUseCaseFactory,
    private val analyticsComponent: AnalyticsComponent,
    private val resourcesSurface: ResourcesSurface,
    private val notificationsPermissionComponent: NotificationsPermissionComponent,
    private val accessibilityComponent: ActivityAccessibilityComponent,
    private val notificationSurface: NotificationSurface
) : BasePresenter() {

    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    var listener: AccessibilityStateListener? = null
    private val lowBalanceChannelId = resourcesSurface.getString(R.string.low_balance_notification_channel_id)

    /**
     * This is the state loaded at start. The activity compares it with the switch on finish to
     * choose the result code.
     */
    var lowBalanceEnabled: Boolean = false

    override fun onViewCreated() {
        viewSurface.showCard(lorvaRio)
        // The nickname is preferred, with displayName as the fallback. If both are null, the !!
        // throws a NullPointerException.
        val firstTextView = (lorvaRio.nickname ?: lorvaRio.displayName)!!
        viewSurface.setCardDetails(firstTextView, lorvaRio.cardType.name)
        viewSurface.disableButton()
        viewSurface.setButtonDescription(
            resourcesSurface.getString(R.string.init_description_linear_layout_active, *arrayOf<Any>())
        )

        // The saved setting is keyed by displayName rather than nickname, so renaming a card keeps
        // its setting.
        val savedLowBalanceState = lorvaRioUseCaseFactory.lowBalanceSettingsRepository
            .getLowBalanceEnabledForCard(lorvaRio.displayName)
        // When nothing is saved or the saved value is false, the switch stays unchecked and
        // lowBalanceEnabled stays false.
        if (savedLowBalanceState) {
            lowBalanceEnabled = true
            viewSurface.setSwitchChecked(true)
            viewSurface.setButtonDescription(resourcesSurface.getString(R.string.init_description_linear_layout_inactive))
            // The setting is on but alerts cannot appear while the low-balance channel or app
            // notifications are disabled. The dialog prompts the user about this.
            if (!notificationsPermissionComponent.isChannelEnabled(lowBalanceChannelId) ||
                !notificationsPermissionComponent.areNotificationsEnabled(null)
            ) {
                viewSurface.showConfirmDialog()
            }
        }

        if (accessibilityComponent.isEnabled()) {
            viewSurface.enableButton()
        }
        // The same listener instance is kept so onDestroy can unregister exactly what was
        // registered here.
        listener = AccessibilityStateListener(this)
        listener?.let { accessibilityComponent.addStateListener(it) }
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        listener?.let { accessibilityComponent.removeStateListener(it) }
    }

    override fun onResume() {
        analyticsComponent.logScreenView(
            resourcesSurface.getString(R.string.low_balance_screen_title, *arrayOf<Any>())
        )
    }

    interface LowBalanceView {

        fun showCard(card: LorvaRio)

        fun enableButton()

        fun disableButton()

        fun setButtonDescription(contentDescription: String)

        fun setCardDetails(name: String, type: String)

        fun showConfirmDialog()

        fun setSwitchChecked(isEnabled: Boolean)
    }
}
