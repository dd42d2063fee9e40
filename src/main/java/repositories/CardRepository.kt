/*
 * Declares the card calls of one store: most return their data directly, while getCardsFlow and
 * getCardsStateFlow return BehaviorSubjects that give each new subscriber the latest Optional,
 * empty when no value is present. Several loads take a force, forceRefresh or refresh flag that
 * the caller chooses on each call.
 */
package repositories

import app.tasks.Direction
import au.com.calvelix.travel.application.data.api.reponses.BalanceTransferResponse
import au.com.calvelix.travel.application.domain.models.CardFlowStep
import au.com.calvelix.travel.application.domain.models.DomainResult
import au.com.calvelix.travel.application.domain.models.EntitlementIssuer
import au.com.calvelix.travel.application.domain.models.EntitlementType
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.models.LorvaRio.CardType
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.domain.models.TransactionGroups
import au.com.calvelix.travel.application.domain.models.TripKey
import kotlin.collections.Set as KeySet
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.math.BigDecimal
import java.util.Optional

/**
 * The card store of the signed-in account and of the card signed in by serial and PIN. Calls may
 * block on the network, so keep them off the main thread.
 */
interface CardRepository {
    fun addCardPayment(userName: String?, type: CardFlowStep): Boolean
    /**
     * Nullable String; callers must handle null.
     */
    fun getCardNumber(): String?
    fun hasCards(): Boolean
    fun clearCards()
    fun topUpCard(serialNumber: String, amount: BigDecimal)
    fun setDefaultCard(serialNumber: String?)
    fun renameCard(serialNumber: String, cardPin: String)
    fun getSelectedCard(): String?
    fun saveCardSettings(cardUpdate: TripKey)
    fun removeCard(serialNumber: String)
    fun saveCardDetails(type: CardFlowStep)
    fun isCardLinked(cardSerial: String?): Boolean
    fun isCardRegistered(): Boolean
    fun getCardsFlow(): BehaviorSubject<Optional<String>>
    fun getCardHistory(cardHistoryRequest: EntitlementType): ArrayList<EntitlementIssuer>
    fun hasCardNumber(cardNumber: String): Boolean
    fun saveCardBalance(cardNumber: String, balance: Long, direction: Direction)
    fun isLowBalanceEnabled(cardNumber: String): Boolean
    /**
     * The balance is a String here, unlike the Long balance that saveCardBalance takes.
     */
    fun updateCard(cardNumber: String, balance: String, enableAlert: Boolean)
    fun getCardFares(cardSerialNumber: String): List<BigDecimal>
    fun getCardTransactions(cardSerialNumber: String): ArrayList<BigDecimal>
    fun getCardsStateFlow(): BehaviorSubject<Optional<LorvaRio>>
    /**
     * Any read-only Set of strings can be passed, since KeySet is only an import alias for
     * Kotlin's Set.
     */
    fun saveCardOrder(outboundTripFlow: KeySet<String>)
    fun setCardEnabled(serialNumber: String, selected: Boolean)
    /**
     * Returns a non-null LorvaRio, whereas getDefaultCard and getActiveCard may return null.
     */
    fun getLorvaRio(serialNumber: String, force: Boolean): LorvaRio
    fun deleteCard(serialNumber: String)
    fun clearCardCache()
    fun getCardMap(): HashMap<String, String>
    fun selectCard(serialNumber: String)
    /**
     * Returns Direction, the type that saveCardBalance also takes.
     */
    fun getCardBalance(id: String): Direction
    fun getCardStatus(serialNumber: String)
    fun getDefaultCard(force: Boolean): LorvaRio?
    fun setCardNickname(cardSerial: String)
    fun getCardTrips(cardSerialNumber: String, pageSize: Int, dayOffset: Int, refresh: Boolean, evictAfter: Boolean): TransactionGroups
    fun getActiveCard(): LorvaRio?
    fun getCardsPage(forceRefresh: Boolean): DomainResult<List<LorvaRio>>
    fun saveCardIds(cardIds: List<String>)
    fun refreshCards()
    fun setCardsLoaded(isRegistered: Boolean)
    fun getCardList(forceRefresh: Boolean): ArrayList<LorvaRio>
    fun updateCardDetails(userName: String?, type: CardFlowStep)
    fun setCardPin(serialNumber: String, cardPin: String)
    fun resetCardState()
    /**
     * Both this list and the result of getCardFareHistory may be null, unlike getCardList.
     */
    fun getRecentCards(): ArrayList<LorvaRio>?
    fun getCardFareHistory(cardToken: String): List<BigDecimal>?
    fun getCards(forceRefresh: Boolean): List<LorvaRio>
    fun getCardToken(): String?
    fun getBalanceTransfer(sourceCard: String, destinationCard: String): BalanceTransferResponse?
    fun getCardFare(type: CardType): BigDecimal
    fun addCard(request: LorvaRioInput)
    /**
     * Takes CharSequence, so any text type, such as an Editable, can be passed without first
     * turning it into a String.
     */
    fun linkCard(serialNumber: CharSequence, cardPin: CharSequence)
    fun isCardValid(serialNumber: String): Boolean
}
