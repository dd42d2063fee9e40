/*
 * Decides whether the user can set up disruption notifications or add more subscriptions, as a
 * Callable that returns a parcelable Result. call gathers the active, enabled cards and keeps
 * those updated within 21 days. It then loads each kept card's transaction history in parallel
 * through the executor, and a card counts as matching when it has a journey on one of the modes
 * from getNotificationSupportedModesUseCase. The matched cards, the batch's success flag and the
 * existing subscriptions together choose the result.
 */
package au.com.calvelix.travel.application.domain.notification

import au.com.calvelix.travel.application.domain.models.toTransportMode
import au.com.calvelix.travel.application.domain.models.TransportMode
import android.os.Parcelable
import au.com.calvelix.travel.application.domain.models.JourneyTransaction
import au.com.calvelix.travel.application.domain.models.LorvaRio
import app.datetime.TimeFormatter
import executor.ExecutorServiceWrapper
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import org.joda.time.Days
import au.com.calvelix.travel.application.data.managers.AuthRepository
import app.remoteconfig3.NotificationRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import app.tasks.LoadCardTask
import app.core.mapping.LoadConfigListTask
import java.util.concurrent.Callable
import kotlin.math.abs

/**
 * Checks if the user is eligible for notifications setup or for adding new subscriptions
 */
class CheckNotificationsEligibilityUseCase constructor(
    private val opalCardsRepository: LorvaRioRepository,
    private val accountRepository: AuthRepository,
    private val disruptionRepository: NotificationRepository,
    private val dateUtils: TimeFormatter,
    private val executorService: ExecutorServiceWrapper,
    internal val getNotificationSupportedModesUseCase: LoadConfigListTask,
    transactionHistoryFromSerialNumber: TransactionHistoryRequestMapper
) : Callable<CheckNotificationsEligibilityUseCase.Result> {

    /**
     * Eligible carries a card list and Ineligible only a reason, and both are Parcelable so they
     * can be written to a Parcel and passed between Android components.
     */
    sealed class Result : Parcelable {

        @Parcelize
        class Eligible(
            val type: EligibleType,
            val cardList: List<LorvaRio>
        ) : Result() {

            /**
             * Type of eligibility
             */
            enum class EligibleType {
                /**
                 * User has no subscriptions yet, setup is required
                 */
                SETUP,

                /**
                 * User is already subscribed but they are eligible for subscribing to more
                 */
                ADD_NEW_SUBSCRIPTIONS,

                /**
                 * User is already subscribed but they are not eligible for subscribing to more
                 */
                NO_NEW_SUBSCRIPTIONS
            }
        }

        @Parcelize
        class Ineligible(val reason: IneligibleReason) : Result() {
            /**
             * NO_ACTIVE_CARDS is chosen when no active, enabled card is found at all.
             * DO_NOT_MEET_CRITERIA is chosen when cards exist but none matched, or when the
             * history batch did not report success.
             */
            enum class IneligibleReason {
                NO_ACTIVE_CARDS,
                DO_NOT_MEET_CRITERIA
            }
        }
    }

    /**
     * The mapper is held as a function from request to LoadCardTask, so each request can be
     * invoked directly to build its task.
     */
    private val transactionHistoryFromSerialNumber: (NotificationsUseCase.ViewLorvaRioTransactionHistoryUseCaseRequest) -> LoadCardTask =
        transactionHistoryFromSerialNumber
    /**
     * The list is loaded on first access and cached for this instance, so the config call runs at
     * most once even though every transaction of every card is checked against it.
     */
    private val supportedModes: Lazy<List<TransportMode>> = lazy { getNotificationSupportedModesUseCase.call().toList() }

    private fun getCardList(): List<LorvaRio> {
        // Signed-in users are checked across all their cards. Otherwise only the repository's
        // default card is considered, giving a list of zero or one.
        return when (accountRepository.isSignedIn()) {
            true -> opalCardsRepository.getCardList(false)
                .filter { it.isActive && it.isEnabled }
                .filterNotNull()
                .takeIf { list -> list.isNotEmpty() }
                ?: emptyList()

            false -> opalCardsRepository.getDefaultCard(false)
                ?.takeIf { it.isActive && it.isEnabled && !opalCardsRepository.isCardValid(it.serialNumber) }
                ?.let { listOf(it) } ?: emptyList()
        }
    }

    @Throws(InterruptedException::class)
    override fun call(): Result {
        val ores = getCardList()

        // Checking for cards used in last 3 weeks
        val filteredOres = ores.filter {
            val lastUsedDate = DateTime(it.lastUpdated.time).withTimeAtStartOfDay()
            val today = TimeFormatter.nowInSydney().withTimeAtStartOfDay()
            // Both dates are cut to midnight so only calendar days count, and abs also keeps
            // future dates. For example, a card last updated 21 days ago is kept, and one updated
            // 22 days ago is dropped.
            abs(Days.daysBetween(lastUsedDate, today).days) <= 21
        }

        // Generate the transaction history requests
        val spawnRequests = filteredOres.map { NotificationsUseCase.ViewLorvaRioTransactionHistoryUseCaseRequest(it.serialNumber) }

        // Execute all the requests

        // Keep the cards with transactions on supported modes
        val results = ArrayList<LorvaRio>()
        // Each request becomes a LoadCardTask and all of them run through the executor. The
        // responses are inspected per card, and the success flag is checked when the result is
        // chosen.
        val futureResults = executorService.executeAll(spawnRequests.map { transactionHistoryFromSerialNumber(it) })
        futureResults.responses.forEach { spawn ->
            val isEligible = spawn.card.transactions
                .filterNotNull()
                .count { transaction ->
                    transaction is JourneyTransaction && supportedModes.value.contains(transaction.fareAmount.toTransportMode())
                } > 0

            if (isEligible) {
                // A response is matched back to a card by the cardId of its first transaction that
                // has one. A card with no such transaction, or with no match, is not added even if
                // it is eligible. The lookup searches all active cards, not only the recent ones.
                val ore = ores.firstOrNull {
                    it.serialNumber == spawn.card.transactions.firstOrNull { transaction ->
                        transaction.cardId != null
                    }?.cardId
                }
                ore?.let { results.add(ore) }
            }
        }

        // The subscriptions are fetched before the decision, so they are requested even when the
        // result turns out ineligible.
        val subscriptionsResponse = disruptionRepository.getSubscriptions()

        return when {
            // Order matters here: having no cards wins over failed criteria. Every later branch
            // can assume that results is non-empty and that the batch reported success.
            ores.isEmpty() -> Result.Ineligible(Result.Ineligible.IneligibleReason.NO_ACTIVE_CARDS)

            results.isEmpty() || !futureResults.success -> Result.Ineligible(
                Result.Ineligible.IneligibleReason.DO_NOT_MEET_CRITERIA
            )

            subscriptionsResponse.isNotEmpty() -> {
                when {
                    results.isNotEmpty() -> {
                        // Existing subscriptions plus at least one matching card mean more can be
                        // added. The returned list holds all active cards, not only the matched
                        // ones.
                        Result.Eligible(
                            Result.Eligible.EligibleType.ADD_NEW_SUBSCRIPTIONS,
                            ores
                        )
                    }

                    results.isEmpty() -> {
                        Result.Eligible(
                            Result.Eligible.EligibleType.NO_NEW_SUBSCRIPTIONS,
                            ores
                        )
                    }

                    else -> Result.Ineligible(Result.Ineligible.IneligibleReason.DO_NOT_MEET_CRITERIA)
                }
            }

            // No subscriptions yet, with at least one matching card, means first-time setup is
            // required.
            subscriptionsResponse.isEmpty() && results.isNotEmpty() -> {
                Result.Eligible(
                    Result.Eligible.EligibleType.SETUP,
                    ores
                )
            }

            else -> Result.Ineligible(Result.Ineligible.IneligibleReason.DO_NOT_MEET_CRITERIA)
        }
    }
}
