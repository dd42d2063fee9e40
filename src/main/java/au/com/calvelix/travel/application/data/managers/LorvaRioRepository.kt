/*
 * Manages a user's transport cards by combining the remote service clients, the preference store
 * and the reactive subjects that screens observe. Card reads go to opalClient, or to
 * authCardClient when the serial equals the stored KEY_AUTH_CARD_SERIAL_NUMBER. The result is
 * passed through applyCachedUpdate, which lays newer local TripKey data over it, then
 * sortCardsByOrder applies the order saved in velleVanClient, and filterHiddenCards drops cards
 * flagged hidden. Remote changes invalidate the client's card list and card cache entries only
 * after the call succeeds. A DataAccessDeniedException is rethrown as whatever errors builds for
 * that client. Changes to the linked card are written to preferences first and then published on
 * linkedSerialSubject and selectedCardSubject.
 */
package au.com.calvelix.travel.application.data.managers

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import app.opal.api.EtsAuthService
import app.opal.api.LorvaRioRepository as OpalService
import au.com.calvelix.travel.application.data.api.reponses.BalanceTransferResponse
import au.com.calvelix.travel.application.data.api.reponses.EntitlementIssuerListResponse
import au.com.calvelix.travel.application.data.api.reponses.mapToFcc
import au.com.calvelix.travel.application.data.api.requests.EnableElmeLinRequest
import au.com.calvelix.travel.application.data.api.requests.TransactionHistoryRequest
import au.com.calvelix.travel.application.data.vellevan.VelleVanLocalClient
import au.com.calvelix.travel.application.domain.models.CardFlowStep
import au.com.calvelix.travel.application.domain.models.DomainResult
import au.com.calvelix.travel.application.domain.models.EntitlementIssuer
import au.com.calvelix.travel.application.domain.models.EntitlementType
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.models.LorvaRio.CardType
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.domain.models.TransactionGroups
import au.com.calvelix.travel.application.domain.models.TripKey
import com.google.common.util.concurrent.UncheckedExecutionException as CacheLoadException
import kotlin.collections.Set as KeySet
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import app.error.AccessForbiddenException
import app.error.AppException
import app.error.CachedCardListException
import app.error.DataAccessDeniedException
import app.error.InvalidCardException
import app.error.NoConnectionException
import app.error.LorvaRioAlreadyRegisteredException
import app.error.UnexpectedErrorException
import app.format.SydneyDateFormat
import app.mapping.ErrorMapper
import retrofit2.HttpException
import subjects.EventSubject
import reactive.ValueSubject
import reactive.publish
import repositories.CardRepository
import sorting.OpalCardComparator
import account.store.AppPreferences
import app.tasks.Direction
import java.io.IOException
import java.math.BigDecimal
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Methods here make blocking calls, such as Retrofit execute(), cache loads and logins, so callers
 * must run them off the main thread.
 */
@WorkerThread
class LorvaRioRepository @Inject constructor(
    val preferences: AppPreferences,
    val opalClient: OpalService,
    val authCardClient: OpalService,
    val etsAuthClient: EtsAuthService,
    val errors: AuthRepository,
    val velleVanClient: VelleVanLocalClient
) : CardRepository {

    /**
     * Kept in memory only: setDefaultCard writes it and getSelectedCard reads it. It is separate
     * from the linked serial kept in preferences.
     */
    var selectedCardSerial: String? = null

    /**
     * saveCardSettings writes entries keyed by the update's tripName, and applyCachedUpdate reads
     * them by card serial, so an update only applies to the card whose serial equals that
     * tripName.
     */
    val cardUpdates =
        ConcurrentHashMap<String, TripKey>()

    /**
     * Starts empty. getDefaultCard, getActiveCard, renameCard, deleteCard and refreshCards publish
     * to it, and getCardsStateFlow exposes it.
     */
    val selectedCardSubject = ValueSubject.create<Optional<LorvaRio>>(Optional.empty())
    val cardListSubject = EventSubject<List<LorvaRio>>()

    /**
     * Holds top-up amounts per card serial for one day after each write. Values are typed Any, so
     * readers cast them to List<BigDecimal>. Guava wraps any exception the loader throws, so each
     * caller unwraps the cause.
     */
    val balanceCache: LoadingCache<String, Any> =
        CacheBuilder.newBuilder().apply { expireAfterWrite(1L, TimeUnit.DAYS) }.build(object : CacheLoader<String, Any>() {
            @Throws(Exception::class)
            override fun load(key: String): Any {
                try {
                    return opalClient.getTopUpAmounts(key)
                } catch (ex: DataAccessDeniedException) {
                    // A denial during a load becomes the repository's access-denied error. It
                    // reaches callers as the cause of the cache's wrapper exception.
                    throw errors.createAccessDeniedError()
                }
            }
        })

    /**
     * Adds a CardListCallback for this repository to opalClient's subscribers while holding
     * opalClient's monitor. Kotlin runs property initializers and init blocks in textual order, so
     * linkedSerialSubject and the fields below it are still unset at this point.
     */
    init {
        synchronized(opalClient) {
            opalClient.subscribers.add(CardListCallback(this))
        }
    }

    /**
     * Seeded once from preferences at construction. After that it changes only when renameCard,
     * deleteCard or refreshCards publish, and getCardsFlow exposes it.
     */
    val linkedSerialSubject = ValueSubject.create(
        Optional.ofNullable<String>(
            preferences.getLinkedCardSerialNumber()
        )
    )

    /**
     * A plain flag: setCardsLoaded writes it and isCardRegistered returns it.
     */
    var updating: Boolean = false

    /**
     * Whether the selected card of the home carousel should show its extra prompt once more; the
     * card screen clears it when the prompt is acted on.
     */
    val shouldHomeCarouselSelectedCardPerformExtraAction get() = homeCarouselExtraAction

    /**
     * Sets the private flag below, which the getter above exposes.
     */
    fun setShouldHomeCarouselSelectedCardPerformExtraAction(value: Boolean) {
        homeCarouselExtraAction = value
    }

    /**
     * Defaults to false, so the extra prompt stays off until a caller sets it.
     */
    private var homeCarouselExtraAction = false


    /**
     * Reads the counter stored under the step's text followed by the user name, or the step alone
     * when the name is null. updateCardDetails increments this counter and saveCardDetails resets
     * it to zero, so the result is true after at least one increment since the last reset.
     */
    override fun addCardPayment(userName: String?, type: CardFlowStep): Boolean {
        return preferences.cache.getInt("$type${userName ?: ""}", 0) > 0
    }

    override fun getCardNumber(): String? {
        return preferences.getLinkedCardSerialNumber()
    }

    /**
     * fromCallable defers the preference read until subscription and emits a single value. Unlike
     * linkedSerialSubject, it does not report later changes.
     */
    fun observeLorvaRioNumber(): io.reactivex.rxjava3.core.Observable<Optional<String>> {
        return io.reactivex.rxjava3.core.Observable.fromCallable { Optional.ofNullable(preferences.getLinkedCardSerialNumber()) }
    }

    /**
     * True whenever a linked serial is stored, even if that card is not in any cache.
     */
    override fun hasCards(): Boolean {
        return preferences.getLinkedCardSerialNumber() != null
    }

    /**
     * Removes only the autoload-prompt flags that setCardNickname writes. Every other preference,
     * including tokens and counters, is kept. Keys are copied before editing, and all removals go
     * through one editor.
     */
    override fun clearCards() {
        val keys = ArrayList(preferences.cache.all.keys)
        val editor = preferences.cache.edit()
        for (key in keys) {
            if (key.startsWith("KEY_AUTOLOAD_PROMPT_DISABLED")) {
                editor.remove(key)
            }
        }
        editor.apply()
    }

    /**
     * Counts as successful only for a 2xx response. Non-2xx responses and IOExceptions go through
     * ErrorMapper. If the mapped error, or the cache invalidation, throws
     * DataAccessDeniedException, the outer catch turns it into the access-denied error.
     */
    override fun topUpCard(serialNumber: String, amount: BigDecimal) {
        try {
            try {
                val response = opalClient.api.enableElmeLin(EnableElmeLinRequest(serialNumber, amount)).execute()
                if (!response.isSuccessful) {
                    throw ErrorMapper.mapError(HttpException(response))
                }
            } catch (ex: IOException) {
                throw ErrorMapper.mapError(ex)
            }
            // Runs only after a successful request, so the next card read fetches the new state
            // instead of the cached one.
            opalClient.invalidateCardList()
            opalClient.cardCache.invalidate(serialNumber)
        } catch (ex: DataAccessDeniedException) {
            throw errors.createAccessDeniedError()
        }

        // Resets the auto top-up prompt counter that getCardStatus cycles and hasCardNumber reads.
        // An exception above skips this reset.
        preferences.saveInt("KEY_AUTO_TOP_UP_PROMPT_COUNTER/$serialNumber", 0)
    }

    /**
     * Does not touch preferences or either subject.
     */
    override fun setDefaultCard(serialNumber: String?) {
        selectedCardSerial = serialNumber
    }

    /**
     * When the serial is the stored auth card, this goes to deleteCard, which promotes the tokens
     * that linkCard saved. For any other serial it logs in with the PIN and makes the returned
     * tokens the main ones. Denied credentials become InvalidCardException, and a forbidden login
     * becomes LorvaRioAlreadyRegisteredException.
     */
    @Throws(AppException::class)
    override fun renameCard(serialNumber: String, cardPin: String) {
        if (serialNumber == preferences.cache
                .getString("KEY_AUTH_CARD_SERIAL_NUMBER", null)
        ) {
            deleteCard(serialNumber)
        } else {
            try {
                val credentials = etsAuthClient.loginWithCard(serialNumber, cardPin)

                preferences.setAccessToken(credentials.accessToken)
                preferences.setRefreshToken(credentials.refreshToken)
                preferences.saveString("KEY_LINKED_CARD_SERIAL_NUMBER", serialNumber)
                // serialNumber is non-null here, so the published Optional always holds the
                // serial.
                val value = Optional.ofNullable(serialNumber?.toString())
                linkedSerialSubject.publish(value)

                // Fetches the newly linked card past the cache. getDefaultCard has already
                // published it, so selectedCardSubject emits the same value twice.
                val card = getDefaultCard(true)
                val valueCard = Optional.ofNullable<LorvaRio>(card)
                selectedCardSubject.publish(valueCard)

            } catch (ex: DataAccessDeniedException) {
                throw InvalidCardException()
            } catch (ex: AccessForbiddenException) {
                throw LorvaRioAlreadyRegisteredException()
            }
        }
    }

    override fun getSelectedCard(): String? {
        return selectedCardSerial
    }

    /**
     * Replaces any earlier update with the same tripName, so only the newest update per key is
     * kept.
     */
    override fun saveCardSettings(cardUpdate: TripKey) {
        cardUpdates.remove(cardUpdate.tripName)
        cardUpdates[cardUpdate.tripName] = cardUpdate
    }

    /**
     * Blocks the card remotely, then drops the card list and that card's cached entry so later
     * reads refetch.
     */
    override fun removeCard(serialNumber: String) {
        try {
            opalClient.blockCard(serialNumber)
            opalClient.invalidateCardList()
            opalClient.cardCache.asMap().remove(serialNumber)
        } catch (ex: DataAccessDeniedException) {
            throw errors.createAccessDeniedError()
        }
    }

    /**
     * Resets every counter whose key starts with the step's text. This covers that step's counter
     * for every user name that updateCardDetails has written.
     */
    override fun saveCardDetails(type: CardFlowStep) {
        val internal = ArrayList<String>(preferences.cache.all.keys)
        for (key in internal) {
            if (key.startsWith(type.toString())) {
                preferences.saveInt(key, 0)
            }
        }
    }

    /**
     * Reads the flag that setCardNickname sets, with false as the default. A null serial is looked
     * up under the key ending in "null".
     */
    override fun isCardLinked(cardSerial: String?): Boolean {
        return preferences.cache.getBoolean(
            "KEY_AUTOLOAD_PROMPT_DISABLED$cardSerial",
            false
        )
    }

    override fun isCardRegistered(): Boolean {
        return updating
    }

    override fun getCardsFlow() = linkedSerialSubject

    /**
     * Maps the entitlement type with mapToFcc and fetches the issuers synchronously. An
     * unsuccessful response has a null body, so the cast fails and that failure goes through
     * ErrorMapper like any other throwable.
     */
    override fun getCardHistory(cardHistoryRequest: EntitlementType): ArrayList<EntitlementIssuer> {
        try {
            val list = ArrayList<EntitlementIssuer>()
            val fcc = mapToFcc(cardHistoryRequest)
            val body = opalClient.api.getEntitlementIssuers(fcc).execute().body()
            for (response in (body as EntitlementIssuerListResponse).issuers) {
                list.add(response.mapToDomain())
            }
            return list
        } catch (ex: NumberFormatException) {
            throw UnexpectedErrorException(ex)
        } catch (ex: Throwable) {
            throw ErrorMapper.mapError(ex)
        }
    }

    /**
     * The counter cycles from 0 to 9 through getCardStatus. Starting from 0, two calls make this
     * true, and the tenth call wraps the counter to 0 and makes it false again.
     */
    override fun hasCardNumber(cardNumber: String): Boolean {
        return preferences.cache
            .getInt("KEY_AUTO_TOP_UP_PROMPT_COUNTER/${cardNumber}", 0) >= 2
    }

    override fun saveCardBalance(
        cardNumber: String,
        balance: Long,
        direction: Direction
    ) {
        // getCardBalance later reads the from/to values as times in epoch millis and clears them
        // after one day.
        preferences.saveBalanceTransfer(cardNumber, balance, direction)
    }

    /**
     * Reads the per-card flag with false as the default, so a card with no stored flag reports
     * alerts as off.
     */
    override fun isLowBalanceEnabled(cardNumber: String): Boolean {
        return preferences.cache.getBoolean(
            "KEY_LOW_BALANCE_ENABLED$cardNumber",
            false
        )
    }

    /** Whether a low balance notification is set for the card (the card options' name). */
    fun isLowBalanceNotificationSet(cardNumber: String) = isLowBalanceEnabled(cardNumber)

    /** Whether the card is the one saved on this device (the linked card serial). */
    fun isSavedCard(serialNumber: String) = serialNumber == getCardNumber()

    /** Hides ([removed] true) or shows the card in the card list; the flag isCardValid reads. */
    fun setRemoved(serialNumber: String, removed: Boolean) = setCardEnabled(serialNumber, removed)

    override fun updateCard(
        cardNumber: String,
        balance: String,
        enableAlert: Boolean
    ) {
        // Passes the threshold and switch to preferences without checking or converting the
        // balance text.
        preferences.setLowBalanceAlert(cardNumber, balance, enableAlert)
    }

    /**
     * On a miss, getUnchecked loads the amounts through balanceCache's loader, and the result is
     * reused for one day. An AppException that the loader threw, such as the access-denied error,
     * is rethrown as it was. Any other cause becomes UnexpectedErrorException.
     */
    @Throws(AppException::class)
    override fun getCardFares(cardSerialNumber: String): List<BigDecimal> {
        try {
            return balanceCache.getUnchecked(cardSerialNumber) as List<BigDecimal>
        } catch (ex: CacheLoadException) {
            if (ex.cause is AppException) {
                throw ex.cause as AppException
            }
            throw UnexpectedErrorException(ex)
        }
    }

    /**
     * Goes straight to authCardClient and skips balanceCache, so every call reaches the client. A
     * denial clears the anonymous card tokens through errors.
     */
    override fun getCardTransactions(cardSerialNumber: String): ArrayList<BigDecimal> {
        try {
            return authCardClient.getTopUpAmounts(cardSerialNumber)
        } catch (ex: DataAccessDeniedException) {
            throw errors.clearAnonymousCardTokens()
        }
    }

    override fun getCardsStateFlow() = selectedCardSubject

    /**
     * Preloads balanceCache for every serial in the set and discards the result, so later
     * getCardFares and getCardFareHistory calls are served from the cache. An empty set loads
     * nothing.
     */
    override fun saveCardOrder(outboundTripFlow: KeySet<String>) {
        try {
            outboundTripFlow.run {
                balanceCache.getAll(this)
            }
        } catch (ex: ExecutionException) {
            // getAll throws ExecutionException for checked loader failures and the unchecked
            // wrapper for unchecked ones. Both are unwrapped the same way.
            throw if (ex.cause is AppException) ex.cause as AppException
            else UnexpectedErrorException(ex)
        } catch (ex: CacheLoadException) {
            throw if (ex.cause is AppException) ex.cause as AppException
            else UnexpectedErrorException(ex)
        }
    }

    /**
     * Builds the same key that isCardValid reads. For serial "123" and username hash "h" the key
     * is "KEY_HIDE_CARD_123h", and with no hash stored it is "KEY_HIDE_CARD_123".
     */
    override fun setCardEnabled(serialNumber: String, selected: Boolean) {
        var key = "KEY_HIDE_CARD_$serialNumber"
        val username = preferences.cache.getString("KEY_USERNAME_HASH", null)
        if (username != null) {
            key += username
        }
        preferences.saveBoolean(key, selected)
    }

    /**
     * Chooses the client by comparing the serial with the stored auth-card serial. With force set,
     * that client's cached entry is dropped before getCard. The fetched card is then overlaid with
     * any newer local update.
     */
    override fun getLorvaRio(serialNumber: String, force: Boolean): LorvaRio {
        val tokenCard =
            serialNumber == preferences.cache
                .getString("KEY_AUTH_CARD_SERIAL_NUMBER", null)

        if (tokenCard) {
            try {
                if (force) authCardClient.cardCache.invalidate(serialNumber)
                return applyCachedUpdate(authCardClient.getCard(serialNumber))
            } catch (ex: DataAccessDeniedException) {
                throw errors.clearAnonymousCardTokens()
            }
        } else {
            try {
                if (force) opalClient.cardCache.invalidate(serialNumber)
                return applyCachedUpdate(opalClient.getCard(serialNumber))
            } catch (ex: DataAccessDeniedException) {
                throw errors.createAccessDeniedError()
            }
        }
    }

    /**
     * The auth-card tokens are read before the keys are cleared further down. Those tokens become
     * the main access and refresh tokens, and if linkCard never stored them, the main tokens are
     * set to null.
     */
    override fun deleteCard(serialNumber: String) {
        val token = preferences.cache
            .getString("KEY_AUTH_CARD_ACCESS_TOKEN", null)
        val refreshToken = preferences.cache
            .getString("KEY_AUTH_CARD_REFRESH_TOKEN", null)

        preferences.setAccessToken(token)
        preferences.setRefreshToken(refreshToken)
        preferences.saveString("KEY_LINKED_CARD_SERIAL_NUMBER", serialNumber)

        val value =
            Optional.ofNullable(serialNumber?.toString())
        linkedSerialSubject.publish(value)

        // Clears the auth-card slot after its tokens were promoted, so the serial no longer counts
        // as the token card in getLorvaRio or getCardTrips.
        preferences.saveString("KEY_AUTH_CARD_ACCESS_TOKEN", null)
        preferences.saveString("KEY_AUTH_CARD_REFRESH_TOKEN", null)
        preferences.saveString("KEY_AUTH_CARD_SERIAL_NUMBER", null)

        // Fetches the newly linked card through opalClient past its cache. getDefaultCard also
        // publishes it, so the value is emitted twice.
        val card = getDefaultCard(true)
        val valueCard = Optional.ofNullable<LorvaRio>(card)
        selectedCardSubject.publish(valueCard)
    }

    /**
     * Clears cached data for every card, not only one serial. Transaction history is cleared too,
     * so the next history read reloads.
     */
    override fun clearCardCache() {
        opalClient.invalidateCardList()
        opalClient.cardCache.asMap().clear()
        opalClient.transactionHistoryCache.asMap().clear()
    }

    /**
     * Keeps the cards whose hidden flag (isCardValid) is false and preserves the input order. An
     * empty input gives an empty list.
     */
    fun filterHiddenCards(cards: List<LorvaRio>): ArrayList<LorvaRio> {
        val list = ArrayList<LorvaRio>()
        cards.forEach { card ->
            if (!isCardValid(card.serialNumber)) {
                list.add(card)
            }
        }
        return list
    }

    /**
     * Each question yields a pair. Its second component becomes the map key and its first the
     * value, so a duplicate key keeps the last value. A non-2xx response or a null body is mapped
     * from an HttpException.
     */
    @Throws(AppException::class)
    override fun getCardMap(): HashMap<String, String> {
        try {
            val response = opalClient.api.getSecretQuestions().execute()

            val dataMap = HashMap<String, String>()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    body.questions.forEach { question ->
                        val value = question.component1()
                        val key = question.component2()
                        dataMap[key] = value
                    }
                    return dataMap
                }
            }
            throw ErrorMapper.mapError(HttpException(response))
        } catch (ex: IOException) {
            throw ErrorMapper.mapError(ex)
        }
    }

    /**
     * With force set, all client caches are cleared first, so getCards fetches fresh data. The
     * result is then sorted and overlaid with local updates.
     */
    fun loadCards(force: Boolean): List<LorvaRio> {
        try {
            if(force) clearCardCache()
            val cards = opalClient.getCards()
            return applyCachedUpdates(sortCardsByOrder(cards))
        } catch (ex: DataAccessDeniedException) {
            // A denial removes the linked serial from preferences before throwing.
            // linkedSerialSubject is not republished, so its observers keep the old value.
            preferences.cache.edit().remove("KEY_LINKED_CARD_SERIAL_NUMBER").apply()
            throw errors.createAccessDeniedError()
        }
    }

    /**
     * A non-2xx response or an IOException is mapped through ErrorMapper. An access-denied result
     * becomes the repository's access-denied error.
     */
    @Throws(AppException::class)
    override fun selectCard(serialNumber: String) {
        try {
            try {
                val response = opalClient.api.selectCard(serialNumber).execute()
                if (!response.isSuccessful) {
                    throw ErrorMapper.mapError(HttpException(response))
                }
            } catch (ex: IOException) {
                throw ErrorMapper.mapError(ex)
            }
        } catch (ex: DataAccessDeniedException) {
            throw errors.createAccessDeniedError()
        }
    }

    /**
     * Uses the FROM time when it is positive, and the TO time otherwise. Once more than a day has
     * passed since that time, both are reset to 0. A FROM set 2 hours ago returns FROM, and one
     * set 25 hours ago is cleared and returns NONE. With neither set, the time is 0, so both are
     * rewritten as 0 and NONE is returned.
     */
    override fun getCardBalance(id: String): Direction {
        val fromKey =
            "KEY_BALANCE_TRANSFER_FROM_${id}"
        val toKey =
            "KEY_BALANCE_TRANSFER_TO_${id}"
        val pref = preferences.cache
        var time = pref.getLong(fromKey, 0L)
        if (time <= 0) time = pref.getLong(toKey, 0L)

        if (System.currentTimeMillis() > (time + oneDayMillis)) {
            preferences.saveBalanceTransfer(id, 0L, Direction.FROM)
            preferences.saveBalanceTransfer(id, 0L, Direction.TO)
        }

        return if (pref.getLong(fromKey, 0L) > 0) Direction.FROM
        else if (pref.getLong(toKey, 0L) > 0) Direction.TO
        else Direction.NONE
    }

    /**
     * Cards that appear in the saved order come first, in their saved positions. All other cards
     * follow, sorted by OpalCardComparator. With no saved order, every card is sorted by the
     * comparator.
     */
    @VisibleForTesting
    fun sortCardsByOrder(cards: List<LorvaRio>): ArrayList<LorvaRio> {
        val order = velleVanClient.getCardOrder()
        var cardOrder = ArrayList<LorvaRio>()
        //check for available orders
        if (order.isNotEmpty()) {
            val list = ArrayList<LorvaRio>()
            val sortedList = ArrayList<LorvaRio>()
            //group cards in order or the rest
            for (card in cards) {
                if (order.contains(card.serialNumber)) {
                    sortedList.add(card)
                } else {
                    list.add(card)
                }
            }
            //sort by order value or add by the rest
            try {
                cardOrder = ArrayList(sortedList)
                // Each swap moves a card to its index in the saved order. With order [B,A,C] and
                // matched cards [A,B,C], the first swap gives [B,A,C] and the later swaps leave it
                // unchanged. This requires every target index to be below the matched list's size.
                // For order [X,A] with only A present, the target index 1 is out of range, so the
                // swap throws.
                sortedList.forEach { card ->
                    Collections.swap(
                        cardOrder,
                        order.indexOf(card.serialNumber),
                        cardOrder.indexOf(card)
                    )
                }
            } catch (e: Exception) {
                // Whenever a swap throws, the matched cards fall back to comparator order, and the
                // saved order is ignored for all of them.
                cardOrder = ArrayList(sortedList)
                Collections.sort(cardOrder, OpalCardComparator()) //fallback to the default order
            }

            val rest = ArrayList(list)
            Collections.sort(rest, OpalCardComparator())
            cardOrder.addAll(rest)
        } else {
            cardOrder = ArrayList(cards)
            Collections.sort(cardOrder, OpalCardComparator())
        }
        return cardOrder
    }

    /**
     * Advances the prompt counter and wraps it to 0 at 10, so the stored value stays between 0 and
     * 9. A stored 9 becomes 0.
     */
    override fun getCardStatus(serialNumber: String) {
        var count =
            preferences.cache
                .getInt("KEY_AUTO_TOP_UP_PROMPT_COUNTER/$serialNumber", 0)
        count++

        if (count >= 10) {
            count = 0
        }
        preferences.saveInt(
            "KEY_AUTO_TOP_UP_PROMPT_COUNTER/$serialNumber",
            count
        )
    }

    /**
     * Changes the card only when a local update exists for its serial and is newer than the card's
     * lastUpdated. In that case the balance and last-update time come from the update, and
     * otherwise the same instance is returned.
     */
    fun applyCachedUpdate(card: LorvaRio): LorvaRio {
        val cardUpdate = cardUpdates[card.serialNumber]
        if ((cardUpdate != null) && card.lastUpdated.before(cardUpdate.travelDate)) {
            var type = card.frequencyOfUse
            val timeSlot = cardUpdate.timeSlot
            if (timeSlot != null) {
                // Monday 04:00 of the current week
                val calendar = SydneyDateFormat.newSydneyCalendar()
                calendar[Calendar.DAY_OF_WEEK] = 2
                calendar[Calendar.HOUR_OF_DAY] = 4
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                // The update's fare type applies only when its time slot starts at or after the
                // Monday 04:00 computed above. Otherwise the card's frequencyOfUse is kept.
                if (!calendar.time.after(timeSlot.startDate)) {
                    type = cardUpdate.fareType
                }
            }
            var pendingTrips = card.pendingBalance
            // The pending amount is dropped once the new balance covers the old balance plus
            // pending. With balance 500 and pending 200, a tripId of 800 gives 0 pending, while
            // 600 keeps 200. A negative pending amount is always kept.
            if (cardUpdate.tripId >= (card.balance + pendingTrips)) {
                if (pendingTrips > 0) {
                    pendingTrips = 0
                }
            }
            // An open trip is reported only when the card is enabled and the update is outbound.
            val hasOpenTrip: Boolean =
                if (card.isEnabled && cardUpdate.isOutbound) {
                    true
                } else {
                    false
                }
            // LorvaRio is Java: positional, in its constructor's order.
            return LorvaRio(
                card.nickname,
                card.cardType,
                cardUpdate.tripId,
                pendingTrips,
                card.serialNumber,
                type,
                cardUpdate.travelDate,
                card.isActive,
                card.isRegistered,
                hasOpenTrip,
                card.isAutoLoadSet,
                card.isActiveState,
                card.autoLoadAmountInCents
            )
        }
        return card
    }

    /**
     * Always publishes to selectedCardSubject, including an empty Optional when no serial is
     * linked. It always reads through opalClient, even when the linked serial is the auth card.
     */
    override fun getDefaultCard(force: Boolean): LorvaRio? {
        val selected = preferences.getLinkedCardSerialNumber()
        var card: LorvaRio? = null
        if (selected != null) {
            try {
                if (force) opalClient.cardCache.invalidate(selected)
                card = applyCachedUpdate(opalClient.getCard(selected))
            } catch (ex: DataAccessDeniedException) {
                throw errors.createAccessDeniedError()
            }
        }
        val value = Optional.ofNullable(card)
        selectedCardSubject.publish(value)
        return card
    }

    /**
     * Returns the same list instance when there are no local updates. Otherwise it builds a new
     * list in the same order.
     */
    fun applyCachedUpdates(cards: ArrayList<LorvaRio>): List<LorvaRio> {
        if (cardUpdates.size == 0) {
            return cards
        }

        val list = ArrayList<LorvaRio>()
        for (card in cards) {
            list.add(applyCachedUpdate(card))
        }
        return list
    }

    /**
     * Sets the flag that isCardLinked reports and clearCards removes.
     */
    override fun setCardNickname(cardSerial: String) {
        preferences.saveBoolean(
            "KEY_AUTOLOAD_PROMPT_DISABLED${cardSerial}",
            true
        )
    }

    override fun getCardTrips(
        cardSerialNumber: String,
        pageSize: Int,
        dayOffset: Int,
        refresh: Boolean,
        evictAfter: Boolean
    ): TransactionGroups {

        // Client choice and denial handling follow the same split as getLorvaRio.
        val tokenCard =
            cardSerialNumber == preferences.cache
                .getString("KEY_AUTH_CARD_SERIAL_NUMBER", null)

        // pageSize, dayOffset, refresh and evictAfter are passed through unchanged. Only the
        // client and the denial conversion differ between the two branches.
        if (tokenCard) {
            try {
                return fetchTransactionHistory(
                    cardSerialNumber,
                    pageSize,
                    dayOffset,
                    refresh,
                    evictAfter,
                    authCardClient
                )
            } catch (ex: DataAccessDeniedException) {
                throw errors.clearAnonymousCardTokens()
            }
        } else {
            try {
                return fetchTransactionHistory(
                    cardSerialNumber,
                    pageSize,
                    dayOffset,
                    refresh,
                    evictAfter,
                    opalClient
                )
            } catch (ex: DataAccessDeniedException) {
                throw errors.createAccessDeniedError()
            }
        }
    }

    /**
     * Reads only from opalClient's card cache and never triggers a fetch. A missing entry
     * publishes and returns empty, even when a card is linked.
     */
    override fun getActiveCard(): LorvaRio? {
        val selected = preferences.getLinkedCardSerialNumber()
        var card: LorvaRio? = null
        if (selected != null) {
            val result = opalClient.cardCache.getIfPresent(selected)
            if (result != null) {
                card = applyCachedUpdate(result)
            }
        }
        val value = Optional.ofNullable(card)
        selectedCardSubject.publish(value)
        return card
    }

    /**
     * Snapshots the in-memory card list before loadCards, which clears client caches when
     * forceRefresh is set. On any Exception the snapshot is restored to memoryCache, cacheCards
     * and subscribers. It is also returned with the error, sorted and filtered but without local
     * updates applied.
     */
    override fun getCardsPage(forceRefresh: Boolean): DomainResult<List<LorvaRio>> {
        var cachedList: List<LorvaRio>? = ArrayList()
        try {
            cachedList = opalClient.memoryCache.getIfPresent("KEY_USER_CARD_LIST")
            return DomainResult<List<LorvaRio>>(null, filterHiddenCards(loadCards(forceRefresh)))
        } catch (ex: Exception) {
            if (cachedList != null) {
                opalClient.memoryCache.asMap().put("KEY_USER_CARD_LIST", cachedList)
                opalClient.cacheCards(cachedList)
                opalClient.notifySubscribers(cachedList)
            }
            return DomainResult<List<LorvaRio>>(
                ex,
                filterHiddenCards(sortCardsByOrder(cachedList ?: ArrayList()))
            )
        }
    }

    /**
     * Persists the serial order that sortCardsByOrder and addCard read.
     */
    override fun saveCardIds(cardIds: List<String>) {
        velleVanClient.saveCardOrder(cardIds)
    }

    /**
     * Unlinks the card and publishes empty on both subjects. Stored tokens and caches are left
     * untouched.
     */
    override fun refreshCards() {
        preferences.saveString("KEY_LINKED_CARD_SERIAL_NUMBER", null)
        linkedSerialSubject.publish(Optional.ofNullable(null))
        selectedCardSubject.publish(Optional.ofNullable(null))
    }

    override fun setCardsLoaded(isRegistered: Boolean) {
        updating = isRegistered
    }

    /**
     * Filters only a successful load. Failures from getCards, including CachedCardListException,
     * propagate unfiltered.
     */
    override fun getCardList(forceRefresh: Boolean): ArrayList<LorvaRio> {
        return filterHiddenCards(getCards(forceRefresh))
    }

    /**
     * Uses the same key as addCardPayment. For a null user name the key is the step text alone,
     * and one call takes the counter from 0 to 1, making addCardPayment true.
     */
    override fun updateCardDetails(
        userName: String?,
        type: CardFlowStep
    ) {
        val count = preferences.cache.getInt("$type${userName ?: ""}", 0) + 1
        return preferences.saveInt("$type${userName ?: ""}", count)
    }

    /**
     * Activates the card remotely, then drops the card list and that card's cached entry.
     */
    override fun setCardPin(serialNumber: String, cardPin: String) {
        try {
            opalClient.activateCard(serialNumber, cardPin)
            opalClient.invalidateCardList()
            opalClient.cardCache.asMap().remove(serialNumber)
        } catch (ex: DataAccessDeniedException) {
            throw errors.createAccessDeniedError()
        }
    }

    /**
     * Stores an empty list as the in-memory card list and notifies every subscriber, including
     * this repository's callback. Per-card caches are kept.
     */
    @Throws(AppException::class)
    override fun resetCardState() {
        val list = emptyList<LorvaRio>()
        opalClient.memoryCache.asMap().put("KEY_USER_CARD_LIST", list)
        opalClient.notifySubscribers(list)
    }

    /** The latest card scan, kept for the screens that open after the scan. */
    var lastScan: TripKey? = null
        /**
         * Only saveScan can replace it.
         */
        private set

    fun saveScan(scan: TripKey) {
        lastScan = scan
    }

    /**
     * Returns null when no list is cached. The list is sorted, but hidden cards are not filtered
     * and local updates are not applied.
     */
    override fun getRecentCards(): ArrayList<LorvaRio>? {
        val cachedList = opalClient.memoryCache.getIfPresent("KEY_USER_CARD_LIST")
        return if (cachedList != null) {
            sortCardsByOrder(cachedList)
        } else null
    }

    /**
     * Never loads. It returns null when the entry is absent or has passed its one-day expiry.
     */
    override fun getCardFareHistory(cardToken: String): List<BigDecimal>? {
        return balanceCache.getIfPresent(cardToken) as List<BigDecimal>?
    }

    /**
     * The snapshot is taken only with forceRefresh set. Otherwise it stays the empty list assigned
     * above, so a failure stores and reports an empty list.
     */
    override fun getCards(forceRefresh: Boolean): List<LorvaRio> {
        var cachedList: List<LorvaRio>? = ArrayList()
        try {
            if (forceRefresh) cachedList = opalClient.memoryCache.getIfPresent("KEY_USER_CARD_LIST")
            return loadCards(forceRefresh)
        } catch (ex: AppException) {
            if (cachedList != null) {
                opalClient.memoryCache.asMap().put("KEY_USER_CARD_LIST", cachedList)
                opalClient.cacheCards(cachedList)
                opalClient.notifySubscribers(cachedList)
            }
            if (ex is NoConnectionException) {
                throw ex
            }
            throw CachedCardListException(
                applyCachedUpdates(sortCardsByOrder(cachedList ?: ArrayList()))
            )
        }
    }

    /**
     * Returns the serial stored for the auth card, or null when none is linked through linkCard.
     */
    override fun getCardToken(): String? {
        return preferences.cache
            .getString("KEY_AUTH_CARD_SERIAL_NUMBER", null)
    }

    /**
     * Performs the transfer remotely, then refreshes the card list. The source card's cached entry
     * is removed, and the destination's is invalidated. A denial at either step becomes the
     * access-denied error, and the transfer result may be null.
     */
    @Throws(AppException::class)
    override fun getBalanceTransfer(
        sourceCard: String,
        destinationCard: String
    ): BalanceTransferResponse? {
        val client = opalClient

        val result = try {
            client.transferBalance(sourceCard, destinationCard)
        } catch (ex: DataAccessDeniedException) {
            throw errors.createAccessDeniedError()
        }

        val cardCache = client.cardCache
        try {
            client.invalidateCardList()
            cardCache.asMap().remove(sourceCard)
            cardCache.invalidate(destinationCard)
        } catch (ex: DataAccessDeniedException) {
            throw errors.createAccessDeniedError()
        }
        return result
    }

    /**
     * ADULT and UNKNOWN use adultFare, and every other type uses concessionFare.
     */
    override fun getCardFare(type: CardType): BigDecimal {
        return when (type) {
            CardType.ADULT -> adultFare
            CardType.UNKNOWN -> adultFare
            else -> concessionFare
        }
    }

    /**
     * Adds the card remotely, then drops the card list and that card's cached details and history.
     * If the new serial is the stored auth card, the auth-card tokens and serial are cleared, so
     * it is no longer treated as the token card.
     */
    override fun addCard(request: LorvaRioInput) {
        try {
            opalClient.addCard(request)
            opalClient.invalidateCardList()
            opalClient.cardCache.invalidate(request.serialNumber!!)
            opalClient.transactionHistoryCache.invalidate(request.serialNumber!!)
        } catch (ex: DataAccessDeniedException) {
            throw errors.createAccessDeniedError()
        }

        if (request.serialNumber == preferences.cache
                .getString("KEY_AUTH_CARD_SERIAL_NUMBER", null)
        ) {
            preferences.saveString("KEY_AUTH_CARD_ACCESS_TOKEN", null)
            preferences.saveString("KEY_AUTH_CARD_REFRESH_TOKEN", null)
            preferences.saveString("KEY_AUTH_CARD_SERIAL_NUMBER", null)
        }
        val orders: MutableList<String> = velleVanClient.getCardOrder().toMutableList()
        // The card is appended to a non-empty saved order, so sortCardsByOrder places it last
        // among the ordered cards. With no saved order, the comparator places it.
        if (orders.isNotEmpty()) {
            orders.add(request.serialNumber!!)
            velleVanClient.saveCardOrder(orders)
        }
    }

    /**
     * Saves the returned tokens only in the auth-card slot, so the main tokens stay unchanged
     * until deleteCard promotes them. Denied credentials become InvalidCardException, and a
     * forbidden login becomes LorvaRioAlreadyRegisteredException.
     */
    @Throws(AppException::class)
    override fun linkCard(serialNumber: CharSequence, cardPin: CharSequence) {
        try {
            val credentials = etsAuthClient.loginWithCard(serialNumber, cardPin)
            preferences.saveString(
                "KEY_AUTH_CARD_ACCESS_TOKEN",
                credentials.accessToken
            )
            preferences.saveString(
                "KEY_AUTH_CARD_REFRESH_TOKEN",
                credentials.refreshToken
            )
            preferences.saveString(
                "KEY_AUTH_CARD_SERIAL_NUMBER",
                serialNumber?.toString()
            )
        } catch (ex: DataAccessDeniedException) {
            throw InvalidCardException()
        } catch (ex: AccessForbiddenException) {
            throw LorvaRioAlreadyRegisteredException()
        }
    }

    /**
     * Returns true when the card is flagged hidden, which is the flag that filterHiddenCards
     * excludes. With hash "h" and KEY_HIDE_CARD_123h true, the result is true. When that key is
     * false or missing, KEY_HIDE_CARD_123 decides. setCardEnabled writes the unsuffixed key only
     * when no username hash is stored.
     */
    override fun isCardValid(serialNumber: String): Boolean {
        val username = preferences.cache.getString("KEY_USERNAME_HASH", null)
        val key = "KEY_HIDE_CARD_$serialNumber"

        // The per-user flag wins when set; otherwise the flag without user suffix applies
        val hiddenForUser =
            if (username == null) false else preferences.cache.getBoolean(key + username, false)
        return if (hiddenForUser) {
            val currentUsername = preferences.cache.getString("KEY_USERNAME_HASH", null)
            currentUsername != null && preferences.cache.getBoolean(key + currentUsername, false)
        } else {
            preferences.cache.getBoolean(key, false)
        }
    }

    companion object {
        /**
         * 24 hours, or 86,400,000 ms, used as the expiry window in getCardBalance.
         */
        val oneDayMillis = TimeUnit.HOURS.toMillis(24)

        /**
         * Takes the service as a parameter, so one routine serves both clients. The cache is keyed
         * only by serial, so a cached entry is returned whatever pageSize and dayOffset are.
         * Setting refresh before the read, or evictAfter after it, makes the next call load again.
         */
        fun fetchTransactionHistory(
            cardSerialNumber: String,
            pageSize: Int,
            dayOffset: Int,
            refresh: Boolean,
            evictAfter: Boolean,
            opalService: OpalService
        ): TransactionGroups {

            if (refresh) {
                opalService.transactionHistoryCache.invalidate(cardSerialNumber)
            }

            // The window runs from dayOffset days before now up to now. With dayOffset 7, the
            // start is 604,800,000 ms earlier.
            val start = Date().apply { time -= TimeUnit.DAYS.toMillis(dayOffset.toLong()) }
            val end = Date()
            val request =
                TransactionHistoryRequest(
                    cardSerialNumber,
                    0,
                    pageSize,
                    start,
                    end,
                    false
                )

            val cache = opalService.transactionHistoryCache
            val result: TransactionGroups
            try {
                // The full request is stored on the service before the keyed read. Only the serial
                // goes into the cache key.
                opalService.transactionRequest.set(request)
                result = cache.getUnchecked(request.cardSerialNumber!!) as TransactionGroups
            } catch (ex: CacheLoadException) {
                throw if (ex.cause is AppException) {
                    ex.cause as AppException
                } else {
                    UnexpectedErrorException(ex)
                }
            }

            if (evictAfter) {
                cache.invalidate(cardSerialNumber)
            }

            return result
        }

        /**
         * Returned by getCardFare for ADULT and UNKNOWN cards.
         */
        val adultFare: BigDecimal = BigDecimal.TEN

        /**
         * Returned by getCardFare for every card type other than ADULT and UNKNOWN.
         */
        val concessionFare: BigDecimal = BigDecimal(5)
    }
}
