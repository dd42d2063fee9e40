/*
 * Drives the low-balance notification settings screen for one card. onViewReady fills the view and
 * restores the saved setting. If that setting is on but the permission helper rejects the channel
 * or its general check, it asks for confirmation. The presenter reaches the screen only through
 * LowBalanceView and keeps lowBalanceEnabled as the loaded state for the activity's exit check.
 * onViewReady registers an AccessibilityStateListener and onDestroy removes it, so the two must
 * pair.
 */
package au.com.calvelix.travel.application.presentation.home.lowbalance

import callbacks.AccessibilityStateListener

import app.analytics3.AccessibilityAnnouncer as ActivityAccessibilityComponent
import app.contracts.AnalyticsComponent
import app.core.view.NotificationsPermissionHelper as NotificationsPermissionComponent
import app.navigation.ActivityTaskDispatcher
import app.ui.BalanceTransferNotifier as NotificationSurface
import app.ui.ResourceProvider as ResourcesSurface
import app.billing.FirebaseConfigHolder as PushNotificationUseCaseFactory
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository

import mvp.BasePresenter

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio

import javax.inject.Inject

class LowBalancePresenter @Inject constructor(
    val view: LowBalanceView,
    val lorvaRio: LorvaRio,
    val dispatcherSurface: ActivityTaskDispatcher,
    val pushTopicManager: PushNotificationUseCaseFactory,
    val cardRepository: LorvaRioRepository,
    val analytics: AnalyticsComponent,
    val resourceProvider: ResourcesSurface,
    val notificationHelper: NotificationsPermissionComponent,
    val accessibilityHelper: ActivityAccessibilityComponent,
    private val notificationSurface: NotificationSurface
) : BasePresenter() {

    /**
     * Cleared in onDestroy, which disposes any added subscriptions but leaves the container
     * reusable.
     */
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    val firstEnableTracker = FirstEnableTracker(cardRepository.preferences)
    var listener: AccessibilityStateListener? = null
    /**
     * Resolved once at construction; this is the channel the permission check in onViewReady
     * validates.
     */
    val lowBalanceChannelId = resourceProvider.getString(R.string.low_balance_notification_channel_id)

    /**
     * Stays false unless the saved setting is on; the activity compares it with the switch in
     * finish.
     */
    var lowBalanceEnabled: Boolean = false

    override fun onViewReady() {
        view.showCard(lorvaRio)
        // The nickname wins over the display name; if both are null, !! throws
        // NullPointerException.
        val firstTextView = (lorvaRio.nickname ?: lorvaRio.displayName)!!
        view.setCardDetails(firstTextView, lorvaRio.cardType.name)
        // The row starts unclickable with the active description; both may change below, depending
        // on the saved state and accessibility.
        view.disableButton()
        view.setButtonDescription(
            resourceProvider.getString(R.string.init_description_linear_layout_active, *arrayOf<Any>())
        )

        // The saved setting is keyed by the serial number rather than nickname, so renaming a card keeps
        // its setting.
        val savedLowBalanceState = cardRepository.isLowBalanceEnabled(lorvaRio.serialNumber)
        if (savedLowBalanceState) {
            lowBalanceEnabled = true
            view.setSwitchChecked(true)
            view.setButtonDescription(resourceProvider.getString(R.string.init_description_linear_layout_inactive))
            // Short-circuit order: validate(null) runs only if the channel is valid. A valid
            // channel with validate(null) false still shows the dialog.
            if (!notificationHelper.isValid(lowBalanceChannelId) ||
                !notificationHelper.validate(null)
            ) {
                view.showConfirmDialog()
            }
        }

        // The row becomes clickable only when accessibility is enabled; otherwise it stays
        // disabled from above.
        if (accessibilityHelper.isEnabled()) {
            view.enableButton()
        }
        // Stored so onDestroy removes the same instance that was added.
        listener = AccessibilityStateListener(this)
        listener?.let { accessibilityHelper.addStateListener(it) }
    }

    override fun onDestroy() {
        disposables.clear()
        listener?.let { accessibilityHelper.removeStateListener(it) }
    }

    /**
     * Logs a screen view on every resume, not only on the first display.
     */
    override fun onResume() {
        analytics.logScreenView(
            resourceProvider.getString(R.string.low_balance_screen_title, *arrayOf<Any>())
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
