/*
 * Serves the notification screens: it fetches the inbox sorted newest first, starts a migration
 * when the sync manager asks for one, and applies subscription inserts, updates and deletes as one
 * background task. Migration status lives in the sync manager: it is set to in progress before the
 * work starts and to succeeded or failed when it ends. The repositories are public so that code
 * given the use case, such as TransactionHistoryRequestMapper, can reach them.
 */
package au.com.calvelix.travel.application.domain.notification

import app.core.mapping.ApplySubscriptionChangesTask
import app.core.mapping.ListSearch
import app.core.mapping.MigrateNotificationsTask

import app.datetime.TimeFormatter

import au.com.calvelix.travel.application.data.managers.AuthRepository
import app.remoteconfig3.NotificationInboxSource
import app.remoteconfig3.NotificationRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import repository.RemoteConfig
import app.remoteconfig3.SyncManager
import app.remoteconfig3.TaskStatus

import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem

import executor.ExecutorServiceWrapper

import javax.inject.Inject

import au.com.calvelix.travel.application.domain.models.notification.NotificationStatus

import io.reactivex.rxjava3.core.Completable

/**
 * Use case for the notification inbox, the notification migration and subscription changes.
 */
class NotificationsUseCase @Inject constructor(
    val opalCardsRepository: LorvaRioRepository,
    val accountRepository: AuthRepository,
    val remoteConfigRepository: RemoteConfig,
    val disruptionRepository: NotificationRepository,
    val notificationsMigrationRepository: SyncManager,
    val notificationsSubscriptionRepository: ListSearch,
    val notificationsRepository: NotificationInboxSource,
    val dateUtils: TimeFormatter,
    val executorServiceWrapper: ExecutorServiceWrapper,
) {

    /**
     * Fetch all active notifications. Sort the notifications most recent first using the comparator by date.
     *
     * @return a list of all active notifications
     */
    suspend fun getNotificationInbox(): List<NotificationInboxItem> {
        // Requests active items by passing the status value as a string. The !! throws if the
        // source returns null, and sortedWith is stable, so items with equal dates keep the
        // source's order.
        return notificationsRepository.fetchInboxItems(NotificationStatus.ACTIVE.value.toString())!!
            .sortedWith(NotificationInboxDateComparator())
    }

    /**
     * Migrate all notifications if required and record the migration status.
     */
    fun migrateNotifications() {
        // Work only starts when isSyncing returns true; otherwise no status is written.
        if (notificationsMigrationRepository.isSyncing()) {
            // The status is set before subscribing, so observers see in progress while the task
            // runs.
            notificationsMigrationRepository.setStatus(TaskStatus.IN_PROGRESS)
            // The task receives this use case and runs on the io scheduler, while both status
            // callbacks run on the main thread.
            io.reactivex.rxjava3.core.Observable.fromCallable(MigrateNotificationsTask(this))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        notificationsMigrationRepository.setStatus(TaskStatus.SUCCEEDED)
                    },
                    { error ->
                        timber.log.Timber.w(error)
                        // Any error is logged and recorded as failed; nothing retries the
                        // migration.
                        notificationsMigrationRepository.setStatus(TaskStatus.FAILED)
                    })
        }
    }

    /**
     * delete takes subscription ids, while insert and update take full details.
     */
    fun syncSubscriptions(
        insert: List<NotificationSubscriptionDetails>,
        update: List<NotificationSubscriptionDetails>,
        delete: List<String>,
    ): Completable {

        val applySubscriptionRequest = ApplySubscriptionChangesTask(
            disruptionRepository = disruptionRepository,
            insert = insert,
            update = update,
            delete = delete
        )
        // Completable.fromCallable is deferred, so the changes are applied on the io scheduler
        // only when the caller subscribes, and the Completable errors if the task throws.
        return io.reactivex.rxjava3.core.Completable.fromCallable(applySubscriptionRequest).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    /**
     * Requests a card's transaction history. Every field except cardSerialNumber is a constant, so
     * two requests are equal exactly when their serial numbers match.
     */
    class ViewLorvaRioTransactionHistoryUseCaseRequest(
        val cardSerialNumber: String
    ) {

        /**
         * Every request gets the same values: 21 days back, at most 100 records, and both flags
         * true.
         */
        val transactionHistoryTimeRollbackDays: Int = 21
        val numHistoryRecords: Int = 100
        val invalidateAfterGet: Boolean = true
        val manualRefresh: Boolean = true

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ViewLorvaRioTransactionHistoryUseCaseRequest) return false

            if (cardSerialNumber != other.cardSerialNumber) return false
            if (transactionHistoryTimeRollbackDays != other.transactionHistoryTimeRollbackDays) return false
            if (numHistoryRecords != other.numHistoryRecords) return false
            if (invalidateAfterGet != other.invalidateAfterGet) return false

            return manualRefresh == other.manualRefresh
        }

        override fun hashCode(): Int {
            var result = cardSerialNumber.hashCode()
            result = 31 * result + transactionHistoryTimeRollbackDays
            result = 31 * result + numHistoryRecords
            result = 31 * result + invalidateAfterGet.hashCode()
            result = 31 * result + manualRefresh.hashCode()
            return result
        }

        override fun toString(): String {
            return "ViewLorvaRioTransactionHistoryUseCaseRequest(" +
                    "cardSerialNumber=$cardSerialNumber, " +
                    "transactionHistoryTimeRollbackDays=$transactionHistoryTimeRollbackDays, " +
                    "numHistoryRecords=$numHistoryRecords, " +
                    "invalidateAfterGet=$invalidateAfterGet, " +
                    "manualRefresh=$manualRefresh)"
        }
    }
}
