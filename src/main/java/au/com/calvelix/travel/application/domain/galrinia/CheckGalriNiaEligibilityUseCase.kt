/*
 * Decides whether the user can get Smart Notifications and returns a parcelable Result. call()
 * gathers active, enabled cards: the whole card list when signed in, otherwise the default card.
 * It keeps the cards updated within 21 days, fetches each one's transaction history through
 * executorService.executeAll, and keeps the cards with a journey in a supported mode. Those cards,
 * the subscription list from disruptionRepository and the remote-config description then pick an
 * Ineligible reason or an Eligible type. Supported modes are fetched once per instance and reused
 * by later calls.
 */
package au.com.calvelix.travel.application.domain.galrinia

import android.os.Parcel
import android.os.Parcelable
import parcelutil.ParcelListWriter
import app.datetime.TimeFormatter
import app.error.SmartNotificationException
import au.com.calvelix.travel.application.data.managers.AuthRepository
import app.remoteconfig3.NotificationRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import repository.RemoteConfig
import app.galrinia.work.RemoteConfigModesCallable
import au.com.calvelix.travel.application.domain.models.JourneyTransaction
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.models.toTransportMode
import executor.ExecutorServiceWrapper
import org.joda.time.DateTime
import org.joda.time.Days
import java.util.concurrent.Callable
import kotlin.math.absoluteValue

/**
 * Use case for checking if a user is eligible for Smart Notifications.
 *
 * Signed-in users are checked against their hidden-filtered card list, other users against their default card.
 * A card counts when its date lies within 21 days of today and its transaction history contains transactions
 * for a supported transport mode.
 */
class CheckGalriNiaEligibilityUseCase(
    private val opalCardsRepository: LorvaRioRepository,
    private val accountRepository: AuthRepository,
    private val remoteConfigRepository: RemoteConfig,
    private val disruptionRepository: NotificationRepository,
    private val dateUtils: TimeFormatter,
    private val executorService: ExecutorServiceWrapper,
    private val getGalriNiaSupportedModesUseCase: RemoteConfigModesCallable,
    private val transactionHistoryFromSerialNumber: TransactionHistoryRequestMapper,
) : Callable<CheckGalriNiaEligibilityUseCase.Result> {

    /**
     * Result and its subclasses are parcelled field by field, and each CREATOR reads values in
     * exactly the order writeToParcel wrote them, so the two must change together.
     */
    abstract class Result(open val supportedModesDesc: String) : Parcelable {
        class Ineligible(val reason: Reason, override val supportedModesDesc: String) : Result(supportedModesDesc) {
            enum class Reason {
                NO_ACTIVE_CARDS, DO_NOT_MEET_CRITERIA
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(reason.name)
                dest.writeString(supportedModesDesc)
            }

            override fun describeContents() = 0

            /**
             * Reason.valueOf throws IllegalArgumentException for a name that is no longer in the
             * enum, and the !! throws if a string is missing.
             */
            companion object CREATOR : Parcelable.Creator<Ineligible> {
                override fun createFromParcel(parcel: Parcel): Ineligible =
                    Ineligible(Reason.valueOf(parcel.readString()!!), parcel.readString()!!)

                override fun newArray(size: Int): Array<Ineligible?> = arrayOfNulls(size)
            }
        }

        /**
         * The cardList carries every available card from call(), not only the cards with supported
         * transactions.
         */
        class Eligible(val type: Type, val cardList: List<LorvaRio>, override val supportedModesDesc: String) :
            Result(supportedModesDesc) {
            enum class Type {
                /**
                 * No subscriptions yet, but cards with supported transactions.
                 */
                SETUP,
                /**
                 * Existing subscriptions and cards with supported transactions.
                 */
                ADD_NEW_SUBSCRIPTIONS,
                /**
                 * Existing subscriptions, but no cards with supported transactions.
                 */
                NO_NEW_SUBSCRIPTIONS
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(type.name)
                // createFromParcel reads an Int count right after the type name and then that many
                // parcelables, so the count must be written here, before the cards.
                val iterator = ParcelListWriter.write(cardList, dest)
                while (iterator.hasNext()) {
                    dest.writeParcelable(iterator.next() as Parcelable, flags)
                }
                dest.writeString(supportedModesDesc)
            }

            override fun describeContents() = 0

            companion object CREATOR : Parcelable.Creator<Eligible> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): Eligible {
                    val type = Type.valueOf(parcel.readString()!!)
                    val size = parcel.readInt()
                    val cardList = ArrayList<LorvaRio?>(size)
                    for (i in 0 until size) {
                        // The class loader of Eligible is used to find the card class while
                        // unparcelling.
                        cardList.add(parcel.readParcelable(Eligible::class.java.classLoader))
                    }
                    return Eligible(
                        type,
                        cardList as List<LorvaRio>,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Eligible?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Lazy, so the remote-config call runs at most once per instance, and only when a journey
     * transaction is tested; the default lazy is synchronized, so concurrent call() runs share one
     * value.
     */
    private val supportedModes by lazy { getGalriNiaSupportedModesUseCase.call() }

    // The remote-config source of the supported modes, for callers that map them themselves.
    val remoteConfigModesCallable: RemoteConfigModesCallable get() = getGalriNiaSupportedModesUseCase

    @Throws(InterruptedException::class)
    override fun call(): Result {
        // Empty when no card passes, which leads to NO_ACTIVE_CARDS below.
        val availableCards = if (accountRepository.isSignedIn()) {
            opalCardsRepository.getCardList(false)
                .filter { it.isActive }
                .filter { it.isEnabled }
                .filterNotNull()
                .takeIf { it.isNotEmpty() } ?: emptyList()
        } else {
            opalCardsRepository.getDefaultCard(false)?.takeIf { it.isActive }
                ?.takeIf { it.isEnabled }
                ?.takeIf { !opalCardsRepository.isCardValid(it.serialNumber) }
                ?.let { listOf(it) } ?: listOf()
        }

        // The day difference is taken at the start of each day and made absolute, so future dates
        // count too: a card last updated 21 days ago is kept, and one updated 22 days ago is
        // dropped.
        val historyTasks = availableCards
            .filter { Days.daysBetween(DateTime(it.lastUpdated.time).withTimeAtStartOfDay(), TimeFormatter.nowInSydney().withTimeAtStartOfDay()).days.absoluteValue <= 21 }
            .map { transactionHistoryFromSerialNumber(SmartNotificationUseCase.LorvaRioTransactionHistoryRequest(it.serialNumber)) }
        // A failed run leads to DO_NOT_MEET_CRITERIA even when other responses show supported
        // journeys.
        val results = executorService.executeAll(historyTasks)
        // A response counts when at least one JourneyTransaction maps through
        // fareAmount.toTransportMode() to a supported mode. It is then matched back to an
        // available card through the first transaction that carries a cardId, and mapNotNull drops
        // it if no serial number matches.
        val cardsWithTransactions = results.responses.mapNotNull { cardTransactions ->
            if (cardTransactions.card.transactions.filterNotNull().count { it is JourneyTransaction && supportedModes.contains(it.fareAmount.toTransportMode()) } > 0) {
                availableCards.find { card -> card.serialNumber == cardTransactions.card.transactions.firstOrNull { it.cardId != null }?.cardId }
            } else null
        }
        val cardsWithSMSubscription = disruptionRepository.getGalriNia()
        // This runs before any result is chosen, so a missing remote-config entry makes call()
        // throw SmartNotificationException even when there are no active cards.
        val supportedModesDesc = remoteConfigRepository.getGalriNia()?.supportedModesDesc ?: throw SmartNotificationException()

        // Branches are tested in order, so NO_ACTIVE_CARDS wins over a failed history fetch; past
        // the second branch, cardsWithTransactions is non-empty and results.success is true.
        return if (availableCards.isNullOrEmpty()) {
            // Given no active cards
            Result.Ineligible(Result.Ineligible.Reason.NO_ACTIVE_CARDS, supportedModesDesc)
        } else if (cardsWithTransactions.isNullOrEmpty() || !results.success) {
            // Given no card has transactions or execution failure
            Result.Ineligible(Result.Ineligible.Reason.DO_NOT_MEET_CRITERIA, supportedModesDesc)
        } else if (!cardsWithSMSubscription.isNullOrEmpty() && !cardsWithTransactions.isNullOrEmpty()) {
            // Add new subscriptions
            Result.Eligible(Result.Eligible.Type.ADD_NEW_SUBSCRIPTIONS, availableCards, supportedModesDesc)
        } else if (!cardsWithSMSubscription.isNullOrEmpty() && cardsWithTransactions.isNullOrEmpty()) {
            // No new subscriptions
            Result.Eligible(Result.Eligible.Type.NO_NEW_SUBSCRIPTIONS, availableCards, supportedModesDesc)
        } else if (cardsWithSMSubscription.isNullOrEmpty() && !cardsWithTransactions.isNullOrEmpty()) {
            // Setup
            Result.Eligible(Result.Eligible.Type.SETUP, availableCards, supportedModesDesc)
        } else {
            // DO NOT meet the criteria
            Result.Ineligible(Result.Ineligible.Reason.DO_NOT_MEET_CRITERIA, supportedModesDesc)
        }
    }
}
