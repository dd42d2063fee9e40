/*
 * Receives Firebase push messages and new registration tokens for the app. onCreate wires the
 * dependencies by hand from the application's component, so the lateinit fields are set before any
 * message is handled. A low balance message for a card type starts an RxJava chain that loads
 * cards on the I/O scheduler, flattens and filters them by that type, and hands each match to
 * LowBalanceCardHandler; its subscription is kept in disposables until onDestroy. Any other
 * message with a notification payload is shown as a system notification. Tapping it opens the back
 * stack from NotificationBackStackFactory. A new token is registered at once, or through a unique
 * WorkManager job when that fails.
 */
package au.com.calvelix.travel.application.data.services

import io.reactivex.rxjava3.core.Observable
import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.data.worker.RegisterNextThereDeviceWorker
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.home.notification.NotificationInboxActivity
import au.com.calvelix.travel.application.presentation.notification.details.NotificationDetailsActivity
import repositories.CardRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.error.AppException
import app.functional.toBundle
import factories.LowBalanceUseCaseFactory
import lowbalance.CardListMapper
import lowbalance.CardTypePredicate
import app.cards.CardTopUpNotifier as LowBalanceCardHandler
import lowbalance.LowBalanceErrorHandler
import app.ui.BalanceTransferNotifier as NotificationSurface
import app.remoteconfig3.NotificationRepository as DisruptionRepository
import app.tasks.LowBalanceCardsTask as LowBalanceUseCase
import app.format.CurrencyFormat
import app.contracts.AnalyticsComponent
import javax.inject.Inject

class AppFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Holds the low balance subscriptions so onDestroy can dispose of them.
     */
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    @Inject
    lateinit var notificationSurface: NotificationSurface
    @Inject
    lateinit var lowBalanceUseCaseFactory: LowBalanceUseCaseFactory
    @Inject
    lateinit var cardRepository: CardRepository
    @Inject
    lateinit var disruptionRepository: DisruptionRepository
    @Inject
    lateinit var workManager: WorkManager
    @Inject
    lateinit var analyticsComponent: AnalyticsComponent

    override fun onMessageReceived(message: RemoteMessage) {
        val notificationType = message.data["notification_type"]
        val cardType = message.data["card_type"]

        // Both keys must be present, the type only has to contain "low_balance", and the card type
        // must be non-empty; for example "card_low_balance" with card type "adult" takes this
        // branch.
        if (notificationType != null &&
            cardType != null &&
            notificationType.contains("low_balance") &&
            cardType.isNotEmpty()
        ) {
            // Low balance messages for a card type are handled without a system notification
            val factory = lowBalanceUseCaseFactory
            // fromCallable defers running LowBalanceUseCase until subscription, and subscribeOn
            // moves that work to the I/O scheduler, off the thread delivering the message.
            val cards = io.reactivex.rxjava3.core.Observable.fromCallable(
                LowBalanceUseCase(
                    cardType,
                    factory.authRepository,
                    factory.smartcardRepository,
                    factory.accountRepository,
                    factory.cardCache
                )
            ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            // The callable's single result is split into separate items by CardListMapper. Only
            // items passing CardTypePredicate for the message's card type reach
            // LowBalanceCardHandler, and errors go to LowBalanceErrorHandler.
            io.reactivex.rxjava3.internal.operators.observable.ObservableFilter(io.reactivex.rxjava3.internal.operators.observable.ObservableFlattenIterable(cards, CardListMapper.INSTANCE), CardTypePredicate(cardType))
                .subscribe(LowBalanceCardHandler(this), LowBalanceErrorHandler.INSTANCE)
                .also(disposables::add)
            // Returning here means no system notification is built for a low balance message.
            return
        }
        val notification = message.notification
        // A message that is not low balance and carries only data has no notification, so it is
        // dropped after a warning.
        if (notification == null) {
            timber.log.Timber.w("The Firebase message with missing notification has been ignored.")
            return
        }
        // The expanded view repeats the title and shows the full body text.
        val bigPictureStyle = NotificationCompat.BigTextStyle()
        bigPictureStyle.setBigContentTitle(notification.title)
        bigPictureStyle.bigText(notification.body)

        // The tap request code is the current time shifted left 16 bits and truncated to an Int;
        // for example 70000 ms gives 4587520000, which wraps to 292552704.
        val notificationBuilder = NotificationCompat
            .Builder(this, notificationSurface.getChannelName())
            .setSmallIcon(R.drawable.ic_stat_notification_icon)
            .setColor(ContextCompat.getColor(this, R.color.notification_accent_color))
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setAutoCancel(true)
            .setContentIntent(
                NotificationBackStackFactory
                    .buildBackStack(this, message.data.toBundle())
                    .getPendingIntent(
                        System.currentTimeMillis().shl(Short.SIZE_BITS).toInt(),
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // Android 12 and later need an explicit mutability flag, so
                            // FLAG_MUTABLE is added there, while older versions get
                            // FLAG_UPDATE_CURRENT alone.
                            PendingIntent.FLAG_UPDATE_CURRENT or
                                    PendingIntent.FLAG_MUTABLE
                        } else {
                            PendingIntent.FLAG_UPDATE_CURRENT
                        }
                    )
            )
            .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
            .setStyle(bigPictureStyle)

        // Without the notification permission, the built notification is discarded silently.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // The id is derived the same way as the request code but from a fresh clock read, so the
        // two values can differ.
        NotificationManagerCompat.from(this).notify(
            System.currentTimeMillis().shl(Short.SIZE_BITS)
                .toInt(), notificationBuilder.build()
        )
    }

    override fun onNewToken(token: String) {
        // Any queued retry for an older token is cancelled first, so only the newest token can be
        // retried.
        workManager.cancelUniqueWork("AppFirebaseMessagingService")
        try {
            // A failure thrown as AppException falls back to the WorkManager job below; other
            // exception types propagate.
            disruptionRepository.setNotificationRead(token, false)
        } catch (postponeException: AppException) {
            timber.log.Timber.e(postponeException, "registerDevice() error occurred. Will retry later.")
            // retry via work manager
            val workRequest = OneTimeWorkRequestBuilder<RegisterNextThereDeviceWorker>()
                .setInputData(
                    workDataOf(
                        "TOKEN_DATA" to token
                    )
                ).setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).build()
            // REPLACE keeps a single job under this name. The worker gets the token as TOKEN_DATA
            // and waits for a connected network.
            workManager.enqueueUniqueWork(
                "AppFirebaseMessagingService",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }
    }

    /**
     * Without a nickname, the card is named by the last four characters of its serial number, so
     * serialNumber must be at least four characters long; the balance is in cents and goes through
     * centsToDollars before formatting.
     */
    fun getNotificationText(lorvaRio: LorvaRio): String = if (lorvaRio.nickname.isNullOrEmpty()) {
        getString(
            R.string.low_balance_notification_without_card_id_txt,
            lorvaRio.serialNumber.substring(lorvaRio.serialNumber.length - 4, lorvaRio.serialNumber.length),
            CurrencyFormat.format(CurrencyFormat.centsToDollars(lorvaRio.balance))
        )
    } else {
        getString(
            R.string.low_balance_notification_txt,
            lorvaRio.nickname,
            CurrencyFormat.format(CurrencyFormat.centsToDollars(lorvaRio.balance))
        )
    }

    override fun onCreate() {
        super.onCreate()
        val service = this
        (application as App).appComponent.run {
            service.notificationSurface = notificationSurface()
            service.lowBalanceUseCaseFactory =
                LowBalanceUseCaseFactory(lorvaRioRepository(), authRepository(), applicationConfigStore(), appServices())
            // These lookups are made, but their results are not kept
            applicationConfigStore()
            authRepository()
            lorvaRioRepository()
            applicationConfigStore()
            service.cardRepository = lorvaRioRepository()
            service.disruptionRepository = notificationRepository()
            service.workManager = WorkManager.getInstance(service)
            service.analyticsComponent = analyticsComponent()
        }
    }

    /**
     * Clears the low balance subscriptions before the service is torn down.
     */
    override fun onDestroy() = disposables.clear().let { super.onDestroy() }

    object NotificationBackStackFactory {

        /**
         * Intents are stacked in order, so the last one added is shown, and Back walks down to the
         * inbox and then the main screen.
         */
        fun buildBackStack(context: Context, data: Bundle?): TaskStackBuilder {
            val backStack = TaskStackBuilder.create(context)

            // Main nav
            val mainIntent = Intent(context, MainActivity::class.java).apply {
                data?.let(this::putExtras)
                putExtra("EXTRA_IS_FROM_NOTIFICATION", true)
                // Set after the payload is copied, so the main intent's notificationItemId is
                // always blank, while the details intent carries the parsed number.
                putExtra("notificationItemId", "")
            }
            backStack.addNextIntent(mainIntent)

            // Back stack e.g. notification inbox
            val inboxIntent = Intent(context, NotificationInboxActivity::class.java)
            backStack.addNextIntent(inboxIntent)

            /*
             * If the intent has a notificationId, navigate to the details page for the
             * current notification, otherwise navigate to the in app notification page.
             */
            data?.getString("notificationItemId")?.toIntOrNull()?.takeIf { it > 0 }?.let {
                // A notificationItemId that is not numeric, zero or negative leaves the stack
                // ending at the inbox.
                backStack.addNextIntent(
                    Intent(
                        context, NotificationDetailsActivity::class.java
                    ).putExtra("EXTRA_NOTIFICATION_ID", it)
                        .putExtra(
                            "EXTRA_ORIGIN",
                            "FROM_PUSH_NOTIFICATION",
                        )
                )
            }

            // Example: a bundle with notificationItemId "42" gives MainActivity,
            // NotificationInboxActivity and NotificationDetailsActivity with EXTRA_NOTIFICATION_ID
            // 42, while a null bundle gives only the first two.
            return backStack
        }
    }
}
