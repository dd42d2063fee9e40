/*
 * Exposes smart-notification work as RxJava sources that run on the io scheduler. One Single reads
 * the suggested notifications for a card, and one Completable sends a batch of upserts and
 * deletes. The injected repositories are public properties, so other code can reach them;
 * TransactionHistoryRequestMapper reads accountRepository and opalCardsRepository to build a
 * LoadCardTask. Nothing runs until a caller subscribes, and neither source keeps state of its own
 * between subscriptions.
 */
package au.com.calvelix.travel.application.domain.galrinia

import io.reactivex.rxjava3.schedulers.Schedulers
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import app.datetime.TimeFormatter
import executor.ExecutorServiceWrapper
import au.com.calvelix.travel.application.data.managers.AuthRepository
import app.remoteconfig3.NotificationRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import repository.RemoteConfig
import app.galrinia.work.ClockProvider
import app.galrinia.work.GalriNiaSyncCallable
import app.galrinia.work.GalriNiaCallable
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class SmartNotificationUseCase @Inject constructor(
    val galriNiaRepository: ClockProvider,
    val opalCardsRepository: LorvaRioRepository,
    val accountRepository: AuthRepository,
    val disruptionRepository : NotificationRepository,
    val remoteConfigRepository: RemoteConfig,
    val dateUtils: TimeFormatter,
    val executorServiceWrapper: ExecutorServiceWrapper
)  {

    /**
     * Suggested smart notifications for the card, read on the io scheduler (see GalriNiaCallable).
     */
    fun createGetWatchedStopsCallable(lorvaRioNumber: String): io.reactivex.rxjava3.core.Single<List<SmartNotification?>> =
        io.reactivex.rxjava3.core.Single.fromCallable {
            // The callable is built inside the lambda, so each subscription gets a fresh
            // GalriNiaCallable and runs call() again from the start. Any exception it throws
            // reaches the subscriber as onError.
            GalriNiaCallable(galriNiaRepository, disruptionRepository, remoteConfigRepository, lorvaRioNumber).call()
        }.subscribeOn(Schedulers.io())

    /**
     * Runs one GalriNiaSyncCallable over disruptionRepository with both lists, so
     * upserts and deletes go out in a single call.
     */
    fun applyChanges(upsert: List<SmartNotification>, delete: List<SmartNotification>): Completable = io.reactivex.rxjava3.core.Completable.fromCallable(GalriNiaSyncCallable(disruptionRepository, upsert, delete))
        .subscribeOn(Schedulers.io())

    /**
     * Request keyed by card serial number. The other four values are fixed for every instance, so
     * two requests with the same serial are equal and hash alike.
     */
    class LorvaRioTransactionHistoryRequest(
        val cardSerialNumber: String
    )  {
        val transactionHistoryTimeRollbackDays: Int = 21
        val numHistoryRecords: Int = 100
        val invalidateAfterGet: Boolean = true
        val manualRefresh: Boolean = true

        // Folds the five values with multiplier 31 in declaration order, over the same fields that
        // equals compares, which keeps hashCode consistent with equals.
        override fun hashCode(): Int {
            var result = cardSerialNumber.hashCode()
            result = result * 31 + transactionHistoryTimeRollbackDays.hashCode()
            result = result * 31 + numHistoryRecords.hashCode()
            result = result * 31 + invalidateAfterGet.hashCode()
            result = result * 31 + manualRefresh.hashCode()
            return result
        }

        override fun toString(): String =
            "ViewLorvaRioTransactionHistoryUseCaseRequest(cardSerialNumber=" + cardSerialNumber +
                ", transactionHistoryTimeRollbackDays=" + transactionHistoryTimeRollbackDays +
                ", numHistoryRecords=" + numHistoryRecords +
                ", invalidateAfterGet=" + invalidateAfterGet +
                ", manualRefresh=" + manualRefresh + ")"

        // Checks identity, then type, then each field in the same order as hashCode. Since the
        // last four never differ, the result depends on cardSerialNumber alone.
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is LorvaRioTransactionHistoryRequest) {
                return false
            }
            if (cardSerialNumber != other.cardSerialNumber) {
                return false
            }
            if (transactionHistoryTimeRollbackDays != other.transactionHistoryTimeRollbackDays) {
                return false
            }
            if (numHistoryRecords != other.numHistoryRecords) {
                return false
            }
            if (invalidateAfterGet != other.invalidateAfterGet) {
                return false
            }
            return manualRefresh == other.manualRefresh
        }
    }

}
