/*
 * Wraps the card service's Retrofit API in blocking calls and three Guava caches, so that card
 * data fetched once is reused for up to 15 minutes. Reading cardList loads the whole list into
 * memoryCache. That load also refills cardCache with each card and then tells the subscribers.
 * getCard reads cardCache and calls the details endpoint only on a miss. transactionHistoryCache
 * gathers pages of history using a request that the caller must first put in the
 * transactionRequest thread local. Every endpoint method runs execute() on the calling thread and
 * turns HTTP errors and IOExceptions into app errors through ErrorMapper. reset clears all three
 * caches.
 */
package app.opal.api

import android.text.format.DateFormat
import androidx.annotation.WorkerThread
import api.LorvaRioApi
import app.contracts.AnalyticsComponent
import app.di7.AppConfig
import app.error.AppException
import app.error.ChainedException
import app.error.RepositoryException
import app.error.UnexpectedErrorException
import app.listeners.CardListListener
import app.mapping.ErrorMapper
import app.mapping.LorvaRioListMapper
import app.mapping.LorvaRioMapper
import app.mapping.PaymentAccountMapper
import app.mapping.TransactionHistoryMapper
import app.network.interceptor.TokenInterceptor
import app.security.SslContextFactory
import app.security.TrustManagerProvider
import com.google.common.base.Preconditions as Checks
import au.com.calvelix.travel.application.data.api.reponses.BalanceTransferResponse
import au.com.calvelix.travel.application.data.api.reponses.PaymentTokenResponse
import au.com.calvelix.travel.application.data.api.requests.BalanceTransferRequest
import au.com.calvelix.travel.application.data.api.requests.CardActivationRequest
import au.com.calvelix.travel.application.data.api.requests.CardBlockingRequest
import au.com.calvelix.travel.application.data.api.requests.ChangePasswordRequest
import au.com.calvelix.travel.application.data.api.requests.PaymentAccountTokenRequest
import au.com.calvelix.travel.application.data.api.requests.PaymentTransactionRequest
import au.com.calvelix.travel.application.data.api.requests.TransactionHistoryRequest
import au.com.calvelix.travel.application.data.api.requests.mapToRequest
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.domain.models.CardWithExpiry as PaymentAccount
import au.com.calvelix.travel.application.domain.models.PersonalDetails
import au.com.calvelix.travel.application.domain.models.Transaction
import au.com.calvelix.travel.application.domain.models.TransactionGroups
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import okhttp3.OkHttpClient
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import com.google.common.base.Preconditions
import com.google.common.base.VerifyException
import com.google.common.collect.Iterables
import com.google.common.collect.Lists
import com.google.gson.Gson

/**
 * Every call blocks on network I/O through execute(), so members are meant for background threads
 * only.
 */
@WorkerThread
class LorvaRioRepository(
    appConfig: AppConfig,
    etsOAuthInterceptor: TokenInterceptor,
    sslContextFactory: SslContextFactory,
    trustManagerFactory: TrustManagerProvider,
    private val mLorvaRioListResponseMapper: LorvaRioListMapper,
    private val mLorvaRioDetailResponseMapper: LorvaRioMapper,
    private val mOpalTransactionHistoryResponseMapper: TransactionHistoryMapper,
    private val mPaymentAccountResponseMapper: PaymentAccountMapper,
    private val mAnalyticsComponent: AnalyticsComponent
) {

    /**
     * Listeners are kept in a set backed by ConcurrentHashMap, so adding or removing one while
     * notifySubscribers iterates does not throw ConcurrentModificationException.
     */
    val subscribers = Collections.newSetFromMap(ConcurrentHashMap<CardListListener<List<LorvaRio>>, Boolean>())
    /**
     * The HTTP stack is built on the first read of api, not in the constructor. The remote config
     * URL is therefore read at that moment and not again for this instance.
     */
    private val apiLazy = lazy {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(etsOAuthInterceptor)
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)

        val defaultBaseUrl = "https://cards-api.example/"
        val baseUrl = app.api.BaseUrlOverride.apply(appConfig.remoteConfig.getString("Cubic URL", defaultBaseUrl))
        // The client certificate only matters on TLS connections.
        if (baseUrl.startsWith("https:", ignoreCase = true)) {
        val sslSocketFactory = sslContextFactory.createSslContext().socketFactory
        builder.sslSocketFactory(sslSocketFactory, trustManagerFactory.getTrustManager())
        }

        val retrofit = retrofit2.Retrofit.Builder().apply {
            baseUrl(baseUrl)
            client(builder.build())
            addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(Gson()))
        }.build()

        return@lazy retrofit.create(LorvaRioApi::class.java)
    }

    /**
     * Holds up to 20 histories, keyed by card serial number, for 15 minutes after loading. The
     * date range, paging and order are not part of the key; they come from transactionRequest.
     */
    val transactionHistoryCache = CacheBuilder.newBuilder()
            .expireAfterWrite(15L, TimeUnit.MINUTES)
            .maximumSize(20)
            .build(object : CacheLoader<String, TransactionGroups>() {

                override fun load(cardSerialNumber: String): TransactionGroups {
                    try {
                        // The caller must set transactionRequest on this same thread before
                        // calling the cache. If it is unset, !! throws a NullPointerException,
                        // which Guava reports wrapped.
                        val request = transactionRequest.get()!!

                        val transactions = ArrayList<Transaction>()
                        var nextRecord = request.startingRecordNumber
                        var hasMoreTransactions = true
                        // Pages are fetched until numberOfRecords is reached or the server reports
                        // no more results. For example, with numberOfRecords 25 each call asks for
                        // 30. If the first page maps to 18 transactions, all 18 are kept and the
                        // next page is cut to the remaining 7. With numberOfRecords 10, each call
                        // asks for 12.
                        while (transactions.size < request.numberOfRecords && hasMoreTransactions) {
                            val recordsNeeded = request.numberOfRecords - transactions.size

                            // Request a few more records than needed; the results are limited below.
                            val extra = if (request.numberOfRecords >= 20) 5 else 2

                            // Dates are sent as yyyy-MM-dd text and the order as "asc" or "desc".
                            // The first call starts at startingRecordNumber.
                            val response = api.getTransactionHistory(cardSerialNumber,
                                    nextRecord,
                                    request.numberOfRecords + extra,
                                    DateFormat.format("yyyy-MM-dd", request.startDate).toString(),
                                    DateFormat.format("yyyy-MM-dd", request.endDate).toString(),
                                    if (request.inAscendingOrder) "asc" else "desc"
                            ).execute()

                            if (response.isSuccessful) {
                                val responseBody = response.body()
                                val mappedTransactions = mOpalTransactionHistoryResponseMapper.apply(responseBody)
                                // Iterables.limit gives a lazy view capped at recordsNeeded, so
                                // surplus records from the over-fetch are dropped here.
                                val limitedTransactions = Iterables.limit(mappedTransactions, recordsNeeded)
                                // Add at most the records still needed
                                if ((limitedTransactions as Any) !is Collection<*>) {
                                    // The view is copied one element at a time; the addAll branch
                                    // runs only when the limited result is itself a Collection.
                                    val iterator = limitedTransactions.iterator()
                                    while (iterator.hasNext()) {
                                        transactions.add(iterator.next() as Transaction)
                                    }
                                } else {
                                    transactions.addAll(limitedTransactions as Collection<Transaction>)
                                }
                                // If the current card has more transactions,
                                // set the next record number to the last result index
                                hasMoreTransactions = responseBody!!.hasMoreResults
                                // responseBody must be non-null at this point. lastResultIndex
                                // becomes the starting record of the next request.
                                nextRecord = responseBody.lastResultIndex.toInt()
                            } else {
                                // Any unsuccessful page aborts the whole load: transactions
                                // gathered from earlier pages are discarded and Guava caches
                                // nothing for this key.
                                throw ErrorMapper.mapError(retrofit2.HttpException(response))
                            }
                        }

                        // The result keeps the request's ordering flag alongside the collected
                        // list.
                        return TransactionGroups(transactions, request.inAscendingOrder)
                    } catch (e: IOException) {
                        throw ErrorMapper.mapError(e)
                    } finally {
                        // Clean up the thread local.
                        transactionRequest.remove()
                    }
                }
            })

    /**
     * Holds the request that the next transactionHistoryCache load on this thread will use. Set it
     * right before calling the cache from the same thread, because load reads it there and clears
     * it in its finally block whenever it runs.
     */
    val transactionRequest = ThreadLocal<TransactionHistoryRequest>()

    /**
     * A single-entry cache used only under the fixed key "KEY_USER_CARD_LIST". recordStats makes
     * hit and miss counts available through stats().
     */
    val memoryCache = CacheBuilder.newBuilder()
            .expireAfterWrite(15L, TimeUnit.MINUTES)
            .recordStats()
            .maximumSize(1)
            .build(object : CacheLoader<String, List<LorvaRio>>() {

                override fun load(key: String): List<LorvaRio> {
                    try {
                        val response = api.getOpalCards().execute()
                        if (response.isSuccessful) {
                            val cards = mLorvaRioListResponseMapper.apply(response.body())
                            // cardCache is refilled before subscribers are notified, so a listener
                            // that calls getCard finds the new cards without another network call.
                            cacheCards(cards)

                            // Listeners run inside the loader, on whichever thread triggered the
                            // load.
                            notifySubscribers(cards)
                            // The analytics call receives only the count of cards, and only after
                            // a successful fetch.
                            mAnalyticsComponent.logCarouselRetrieveOpalCards(cards.size)
                            return cards
                        } else {
                            throw ErrorMapper.mapError(retrofit2.HttpException(response))
                        }
                    } catch (e: IOException) {
                        throw ErrorMapper.mapError(e)
                    }
                }
            })

    /**
     * Holds card details by serial number, up to 20 for 15 minutes. Entries come either from
     * cacheCards after a list load or from the details endpoint on a miss.
     */
    val cardCache = CacheBuilder.newBuilder()
            .expireAfterWrite(15L, TimeUnit.MINUTES)
            .maximumSize(20)
            .build(object : CacheLoader<String, LorvaRio>() {

                override fun load(cardSerialNumber: String): LorvaRio {
                    try {
                        val response = api.getCardDetails(cardSerialNumber).execute()
                        if (response.isSuccessful) {
                            return mLorvaRioDetailResponseMapper.apply(response.body())
                        } else {
                            throw ErrorMapper.mapError(retrofit2.HttpException(response))
                        }
                    } catch (e: IOException) {
                        throw ErrorMapper.mapError(e)
                    }
                }
            })

    /**
     * Reading this forces apiLazy, so the first request also pays for building the client.
     */
    val api: LorvaRioApi
        get() = apiLazy.value

    fun getCard(cardSerialNumber: String): LorvaRio =
        try {
            cardCache.getUnchecked(cardSerialNumber)
        } catch (e: com.google.common.util.concurrent.UncheckedExecutionException) {
            // getUnchecked wraps loader failures. An AppException cause is rethrown as is, so
            // callers see the mapped error; anything else is wrapped in UnexpectedErrorException.
            if (e.cause is AppException) throw e.cause!! as AppException
            else throw UnexpectedErrorException(e)
        }

    val cardList: List<LorvaRio>
        get() = try {
            memoryCache.getUnchecked("KEY_USER_CARD_LIST")
        } catch (e: com.google.common.util.concurrent.UncheckedExecutionException) {
            // Unwraps loader failures the same way as getCard.
            if (e.cause is AppException) throw e.cause as AppException
            else throw UnexpectedErrorException(e)
        }

    /**
     * Synchronized on the repository, so concurrent callers deliver their lists to listeners one
     * after another rather than interleaved.
     */
    @Synchronized
    fun notifySubscribers(cards: List<LorvaRio>) {
        for (listener in subscribers) {
            listener.onCardListChanged(cards)
        }
    }

    fun linkPaymentToken(token: String?) {
        val request = PaymentAccountTokenRequest()
        request.token = token
        try {
            val response = api.addPaymentAccount(request).execute()
            if (!response.isSuccessful) {
                throw ErrorMapper.mapError(retrofit2.HttpException(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
    }

    val paymentAccount: PaymentAccount?
        get() {
            try {
                val response = api.getPaymentAccount().execute()
                if (response.isSuccessful) {
                    val paymentAccountResponse = response.body()
                    // A successful response with no body means there is no payment account, and
                    // gives null.
                    return if (paymentAccountResponse == null) null else mPaymentAccountResponseMapper.apply(paymentAccountResponse)
                } else {
                    throw ErrorMapper.mapError(retrofit2.HttpException(response))
                }
            } catch (e: Exception) {
                // This catch takes every exception, so the mapped HTTP error thrown above also
                // passes through ErrorMapper.mapError again before leaving.
                throw ErrorMapper.mapError(e)
            }
        }

    val personalDetails: PersonalDetails
        get() {
            try {
                val response = api.getPersonalDetails().execute()
                if (response.isSuccessful) {
                    val personalDetailsResponse = response.body()
                    // A null body fails checkNotNull with a NullPointerException, which the
                    // IOException catch does not handle.
                    Checks.checkNotNull(personalDetailsResponse)

                    // The nested address fields are flattened into the PersonalDetails constructor
                    // arguments, in order after the name fields.
                    val address = personalDetailsResponse!!.Address

                    return PersonalDetails(
                            personalDetailsResponse.Username,
                            personalDetailsResponse.Email,
                            personalDetailsResponse.FirstName,
                            personalDetailsResponse.LastName,
                            address.Address1,
                            address.Suburb,
                            address.State,
                            address.Postcode,
                            address.Country,
                            personalDetailsResponse.SecretQuestion,
                            personalDetailsResponse.SecretAnswer,
                            personalDetailsResponse.Pin
                    )
                } else {
                    throw ErrorMapper.mapError(retrofit2.HttpException(response))
                }
            } catch (e: IOException) {
                throw ErrorMapper.mapError(e)
            }

        }

    fun getPaymentToken(amount: Int, cardSerialNumber: String?): PaymentTokenResponse {
        try {
            val response = api.getPaymentAuthToken(cardSerialNumber, amount).execute()
            if (response.isSuccessful) {
                val body = response.body()!!
                Checks.checkNotNull(body)
                // The raw response object is returned without any mapping.
                return body
            } else {
                throw ErrorMapper.mapError(retrofit2.HttpException(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
    }

    /**
     * Replaces every card-detail entry with the given list, so cards no longer on the account drop
     * out. A null list leaves the cache untouched, and a repeated serial number keeps the last
     * card.
     */
    fun cacheCards(cards: List<LorvaRio>?) {
        if (cards != null) {
            cardCache.asMap().clear()

            for (card in cards) {
                val cardSerialNumber = card.serialNumber
                cardCache.asMap().put(cardSerialNumber, card)
            }
        }
    }

    fun invalidateCardList() {
        // Removes only the list; card details stay in cardCache until reset or expiry. The next
        // cardList read reloads the list and notifies subscribers again.
        memoryCache.asMap().remove("KEY_USER_CARD_LIST")
    }

    /** The account's cards, the same list as [cardList]. */
    fun getCards(): List<LorvaRio> = cardList

    /** The account holder's details, the same as [personalDetails]. */
    fun getUserProfile(): PersonalDetails = personalDetails

    /** The account's cached card list, cleared with the card details on sign-in and sign-out. */
    val accountCache get() = memoryCache

    /**
     * Drops everything cached for the previous session: card list, card details and transaction
     * history.
     */
    fun reset() {
        memoryCache.invalidateAll()
        cardCache.invalidateAll()
        transactionHistoryCache.invalidateAll()
    }

    fun addCard(cardInput: LorvaRioInput) {
        try {
            // A NumberFormatException raised while building or sending the request becomes
            // UnexpectedErrorException rather than a mapped error.
            val response = api.registerLorvaRio(cardInput.mapToRequest()).execute()
            if (!response.isSuccessful) {
                throw ErrorMapper.mapError(retrofit2.HttpException(response))
            }
        } catch (e: NumberFormatException) {
            throw UnexpectedErrorException(e)
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
    }

    fun activateCard(cardNumber: String, activationCode: String?) {
        // The card number is parsed before the try, so a ChainedException from CardNumberParser
        // reaches the caller unmapped.
        val cardActivationRequest = CardActivationRequest(CardNumberParser.parseCardNumber(cardNumber), activationCode)
        try {
            val response = api.activateCard(cardActivationRequest).execute()
            if (!response.isSuccessful) {
                throw ErrorMapper.mapError(retrofit2.HttpException(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }

    }

    fun blockCard(cardNumber: String) {
        // Parsing happens outside the try here too, so invalid numbers surface as
        // ChainedException.
        val cardBlockingRequest = CardBlockingRequest(CardNumberParser.parseCardNumber(cardNumber))
        try {
            val response = api.blockCard(cardBlockingRequest).execute()
            if (!response.isSuccessful) {
                throw ErrorMapper.mapError(retrofit2.HttpException(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }

    }

    fun transferBalance(fromCardSerialNumber: String, toCardSerialNumber: String): BalanceTransferResponse? {
        try {
            // parseLong runs inside the try but throws NumberFormatException, which is not an
            // IOException. A non-numeric serial number therefore propagates unmapped.
            val balanceTransferRequest = BalanceTransferRequest(
                    java.lang.Long.parseLong(fromCardSerialNumber),
                    java.lang.Long.parseLong(toCardSerialNumber)
            )
            val response = api.transferBalance(balanceTransferRequest).execute()
            if (response.isSuccessful) {
                // A success with an empty body returns null.
                return response.body()
            } else {
                throw ErrorMapper.mapError(retrofit2.HttpException(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }

    }

    fun getTopUpAmounts(cardSerialNumber: String?): ArrayList<java.math.BigDecimal> {
        try {
            val response = api.getTopUpAmounts(cardSerialNumber).execute()
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                // verify() failures surface as VerifyException and are rethrown below as
                // RepositoryException.
                body.verify()
                // Lists.transform is a lazy view that applies TopUpAmountMapper on each read.
                // Copying it into an ArrayList maps every element once, now.
                return ArrayList(Lists.transform(body.topUpAmountList, TopUpAmountMapper()))
            } else {
                throw ErrorMapper.mapError(retrofit2.HttpException(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        } catch (e: VerifyException) {
            throw RepositoryException(e)
        }

    }

    val dataVaultToken: String
        get() {
            try {
                val response = api.getDataVaultToken().execute()
                // A success with no body or no authToken still goes down the HttpException path,
                // so the caller gets a mapped error instead of null.
                if (response.isSuccessful && response.body() != null && response.body()!!.authToken != null) {
                    val body = response.body()!!
                    return body.authToken
                } else {
                    throw ErrorMapper.mapError(retrofit2.HttpException(response))
                }
            } catch (e: IOException) {
                throw ErrorMapper.mapError(e)
            } catch (e: VerifyException) {
                throw RepositoryException(e)
            }

        }

    fun submitPayment(paymentTransactionRequest: PaymentTransactionRequest?) {
        try {
            val call = api.createPaymentTransaction(paymentTransactionRequest)
            val response = call.execute()
            // Only the status is checked; any response body is ignored.
            if (!response.isSuccessful) {
                throw ErrorMapper.mapError(retrofit2.HttpException(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
    }

    fun changePassword(currentPassword: String?, newPassword: String?) {
        try {
            val request = ChangePasswordRequest()
            request.currentPassword = currentPassword
            request.newPassword = newPassword
            // Both passwords are sent exactly as given, null included, and only the status decides
            // success.
            val response = api.changePassword(request).execute()
            if (!response.isSuccessful) {
                throw ErrorMapper.mapError(retrofit2.HttpException(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }

    }

    private object CardNumberParser {
        /**
         * A number passes only if it has exactly 16 characters, starts with the fixed prefix and
         * parses as a Long. For example, the prefix followed by ten digits passes, while any
         * 15-character input fails the first check. NumberFormatException extends
         * IllegalArgumentException, so non-digit input is caught too and every rejection becomes
         * ChainedException with code 12.
         */
        fun parseCardNumber(cardNumber: String): Long {
            try {
                Preconditions.checkArgument(cardNumber.length == 16)
                // Card numbers must start with this prefix.
                Preconditions.checkArgument(cardNumber.startsWith("308522"))
                return java.lang.Long.parseLong(cardNumber)
            } catch (e: IllegalArgumentException) {
                throw ChainedException(12, "Invalid input", e)
            }

        }
    }
}
