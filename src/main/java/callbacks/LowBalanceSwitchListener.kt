/*
 * Handles the low balance notification switch by checking notification permission, subscribing to
 * a push topic when it is turned on, saving the choice per card, reporting analytics and updating
 * accessibility text. Everything is reached through the activity's presenter, which must already
 * hold the card (lorvaRio), the repositories and the view. The subscription runs as an Rx request
 * whose results and errors are both ignored.
 */
package callbacks

import android.widget.CompoundButton
import au.com.calvelix.travel.application.presentation.home.lowbalance.LowBalanceNotificationActivity
import push.TopicSubscriptionSource
import java.util.Random

class LowBalanceSwitchListener(private val activity: LowBalanceNotificationActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        val presenter = activity.presenter
        val notificationHelper = presenter.notificationHelper
        val isChannelCreated = notificationHelper.isValid(presenter.lowBalanceChannelId)
        val lorvaRio = presenter.lorvaRio

        //setCheck only if permission is enabled otherwise don't change backend data
        if (!isChannelCreated || !notificationHelper.validate(null)) {
            // Suppose the channel is missing or validation fails. A card that is not yet enabled
            // gets the confirm dialog, the switch goes back to its former state, and nothing is
            // saved or subscribed. A card that is already enabled falls through and is updated as
            // normal.
            if (!presenter.cardRepository.isLowBalanceEnabled(lorvaRio.serialNumber)) {
                presenter.view.showConfirmDialog()
                presenter.view.setSwitchChecked(!isChecked)
                return
            }
        }

        if (isChecked) {
            val pushTopicManager = presenter.pushTopicManager
            var topic = pushTopicManager.applicationConfigRepository.token
            if (topic == null) {
                // Pick a random topic bucket between 1 and 40
                val range = IntRange(1, 40)
                // nextInt(40) gives 0 to 39, and adding range.start yields 1 to 40. For example,
                // an offset of 6 makes the topic name end in 7.
                val offset = Random(System.currentTimeMillis()).nextInt(range.endInclusive + 1 - range.start)
                topic = "low_balance_notification_android_" + (range.start + offset)
                pushTopicManager.applicationConfigRepository.setUserId(topic)
            }
            val disposable =
                presenter.dispatcherSurface.createRequest(io.reactivex.rxjava3.core.Observable.create<Unit>(TopicSubscriptionSource(pushTopicManager, topic)))
                    .subscribe(UnitConsumer, ThrowableConsumer)
            presenter.disposables.add(disposable)
        }

        // Persist the setting for this card
        presenter.cardRepository.preferences.setLowBalanceEnabled(lorvaRio.serialNumber, lorvaRio.cardType.name, isChecked)

        // Analytics
        enablePushNotificationTrackingAnalytics(isChecked)

        val accessibilityHelper = presenter.accessibilityHelper
        // The announcement and button description are updated only while the accessibility helper
        // reports that it is on. Each one picks a different string for on and for off.
        if (accessibilityHelper.isEnabled()) {
            val resourceProvider = presenter.resourceProvider
            // String resource ids
            accessibilityHelper.announce(
                resourceProvider.getString(
                    if (isChecked) R.string.low_balance_switch_on_checked_changed_on_checked_changed else R.string.low_balance_switch_on_checked_changed
                )
            )
            presenter.view.setButtonDescription(
                resourceProvider.getString(
                    if (isChecked) R.string.low_balance_switch_button_description_on_checked_changed else R.string.low_balance_switch_button_description
                )
            )
        }
    }

    // Analytics for the switch change
    private fun enablePushNotificationTrackingAnalytics(isChecked: Boolean) {
        val presenter = activity.presenter
        val cardSerialNumber = presenter.lorvaRio.serialNumber
        val cardType = presenter.lorvaRio.cardType.name
        val analytics = presenter.analytics

        if (isChecked) {
            // The first-enable event fires only once, guarded by the tracker's flag, before the
            // per-type report.
            val firstEnableTracker = presenter.firstEnableTracker
            if (firstEnableTracker.isTracked().not()) {
                analytics.trackFirstLowBalanceNotificationEnabled()
                firstEnableTracker.markTracked()
            }
            // Parsed only as a check; throws on a non-numeric serial number
            cardSerialNumber.toLong()
            // A non-numeric serial number makes toLong throw before this line runs, so the report
            // is skipped and the exception leaves the listener.
            analytics.reportLowBalanceNotificationEnabled(cardType)
        } else if (!isChecked) {
            // Parsed only as a check; throws on a non-numeric serial number
            cardSerialNumber.toLong()
            analytics.reportLowBalanceNotificationDisabled(cardType)
        }
    }

}
