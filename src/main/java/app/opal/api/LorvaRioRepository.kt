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
import app.utils.Checks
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
import au.com.calvelix.travel.application.domain.models.PaymentAccount
import au.com.calvelix.travel.application.domain.models.PersonalDetails
import au.com.calvelix.travel.application.domain.models.Transaction
import au.com.calvelix.travel.application.domain.models.TransactionGroups
import com.google.common.cache.b_2
import com.google.common.cache.c_2
import okhttp3.OkHttpClient
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Every call uses a blocking execute(), so nothing here may run on the main thread.
 */
@WorkerThread
internal class LorvaRioRepository internal constructor(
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
     * Backed by ConcurrentHashMap, so listeners can be added or removed while a notification is
     * iterating.
     */
    private val listeners = Collections.newSetFromMap(ConcurrentHashMap<CardListListener<List<LorvaRio>>, Boolean>())
    /**
     * The client is built on first use of api, and the base URL is read from remote config only
     * then; later config changes do not affect it. Kotlin's lazy builds it once, even with several
     * threads.
     */
    private val apiLazy = lazy {
        val builder = OkHttpClient.Builder()
        builder.a(etsOAuthInterceptor)
        builder.b(30, TimeUnit.SECONDS)
        builder.c(30, TimeUnit.SECONDS)

        val sslSocketFactory = sslContextFactory.createSslContext().socketFactory
        builder.d(sslSocketFactory, trustManagerFactory.trustManager)

        val retrofit = Nd.N_2.b_2().apply {
            val defaultBaseUrl = "https://cards-api.example/"
            b(appConfig.remoteConfig.getString("Cubic URL", defaultBaseUrl))
            a = OkHttpClient(builder)
            a(Od.a_2(B9.j_2()))
        }.c()

        return@lazy retrofit.b(LorvaRioApi::class.java)
    }

    private val transactionHistoryCache = b_2<Any, Any>()
            .b(15L, TimeUnit.MINUTES)
            .c(20)
            .a(object : c_2<String, TransactionGroups>() {

                override fun a(cardSerialNumber: String): TransactionGroups {
                    try {
                        // The caller must put the request into transactionRequest on this same
                        // thread before loading; without it the !! throws. The cache key is only
                        // the serial number, so the loaded pages follow whichever request this
                        // thread set.
                        val request = transactionRequest.get()!!

                        val transactions = ArrayList<Transaction>()
                        var nextRecord = request.startingRecordNumber
                        var hasMoreTransactions = true
                        // Pages until numberOfRecords are collected or the server reports no more
                        // results. Each call asks for numberOfRecords + extra, not just the
                        // remainder: for numberOfRecords 25 every call asks for 30, and the mapped
                        // page is cut to the records still needed.
                        while (transactions.size < request.numberOfRecords && hasMoreTransactions) {
                            // At least 1 here, because the loop only runs while the list is short.
                            val recordsNeeded = request.numberOfRecords - transactions.size

                            // Request a few more records than needed; the results are limited below.
                            val extra = if (request.numberOfRecords >= 20) 5 else 2

                            val response = api.getTransactionHistory(cardSerialNumber,
                                    nextRecord,
                                    request.numberOfRecords + extra,
                                    DateFormat.format("yyyy-MM-dd", request.startDate).toString(),
                                    DateFormat.format("yyyy-MM-dd", request.endDate).toString(),
                                    if (request.inAscendingOrder) "asc" else "desc"
                            ).execute()

                            if (response.a.n()) {
                                val responseBody = response.b
                                val mappedTransactions = mOpalTransactionHistoryResponseMapper.mapTransactions(responseBody)
                                H7.m_2.c("limit is negative", recordsNeeded >= 0)
                                val limitedTransactions = I7.A_2(mappedTransactions, recordsNeeded)
                                // Add at most the records still needed
                                if ((limitedTransactions as Any) !is Collection<*>) {
                                    val iterator = limitedTransactions.iterator()
                                    while (iterator.hasNext()) {
                                        transactions.add(iterator.next())
                                    }
                                } else {
                                    transactions.addAll(limitedTransactions as Collection<Transaction>)
                                }
                                // If the current card has more transactions,
                                // set the next record number to the last result index
                                hasMoreTransactions = responseBody.hasMoreResults
                                nextRecord = responseBody.lastResultIndex.toInt()
                            } else {
                                // A failed page ends the load; records already gathered are
                                // discarded.
                                throw ErrorMapper.mapError(Nd.s_2(response))
                            }
                        }

                        return TransactionGroups(transactions, request.inAscendingOrder)
                    } catch (e: IOException) {
                        // Only IOException is mapped; any other exception leaves the loader
                        // unchanged.
                        throw ErrorMapper.mapError(e)
                    } finally {
                        // Clean up the thread local.
                        transactionRequest.remove()
                    }
                }
            })

    /**
     * Declared after the cache that reads it; this is fine because the loader touches it only when
     * a load runs, after construction has finished.
     */
    private val transactionRequest = ThreadLocal<TransactionHistoryRequest>()

    /**
     * Holds a single entry under "KEY_USER_CARD_LIST"; cardList and invalidateCardList must use
     * the same key.
     */
    private val cardListCache = b_2<Any, Any>()
            .b(15L, TimeUnit.MINUTES)
            .d()
            .c(1)
            .a(object : c_2<String, List<LorvaRio>>() {

                override fun a(key: String): List<LorvaRio> {
                    try {
                        val response = api.opalCards.execute()
                        if (response.a.n()) {
                            val cards = mLorvaRioListResponseMapper.apply(response.b)
                            // The detail cache is filled before listeners run, so a listener
                            // calling getCard for a listed card is served from the cache without a
                            // network call.
                            cacheCards(cards)

                            // If a listener throws, the count is not tracked and the load fails,
                            // although the detail cache was already refilled.
                            notifyCardListeners(cards)
                            mAnalyticsComponent.trackCardCount(cards.size)
                            return cards
                        } else {
                            throw ErrorMapper.mapError(Nd.s_2(response))
                        }
                    } catch (e: IOException) {
                        throw ErrorMapper.mapError(e)
                    }
                }
            })

    private val cardDetailCache = b_2<Any, Any>()
            .b(15L, TimeUnit.MINUTES)
            .c(20)
            .a(object : c_2<String, LorvaRio>() {

                override fun a(cardSerialNumber: String): LorvaRio {
                    try {
                        val response = api.getCardDetails(cardSerialNumber).execute()
                        if (response.a.n()) {
                            return mLorvaRioDetailResponseMapper.apply(response.b)
                        } else {
                            throw ErrorMapper.mapError(Nd.s_2(response))
                        }
                    } catch (e: IOException) {
                        throw ErrorMapper.mapError(e)
                    }
                }
            })

    private val api: LorvaRioApi
        get() = apiLazy.value

    /**
     * An AppException cause is rethrown unchanged so callers see the mapped error; any other cause
     * is wrapped in UnexpectedErrorException.
     */
    fun getCard(cardSerialNumber: String): LorvaRio =
        try {
            cardDetailCache.f(cardSerialNumber)
        } catch (e: M7.o_2) {
            if (e.cause is AppException) throw e.cause!! as AppException
            else throw UnexpectedErrorException(e)
        }

    val cardList: List<LorvaRio>
        get() = try {
            cardListCache.f("KEY_USER_CARD_LIST")
        } catch (e: M7.o_2) {
            if (e.cause is AppException) throw e.cause as AppException
            else throw UnexpectedErrorException(e)
        }

    /**
     * Serialises notifications; listeners run on the thread that loaded the list.
     */
    @Synchronized
    private fun notifyCardListeners(cards: List<LorvaRio>) {
        for (listener in listeners) {
            listener.onCardListChanged(cards)
        }
    }

    fun linkPaymentToken(token: String?) {
        val request = PaymentAccountTokenRequest()
        request.token = token
        try {
            val response = api.addPaymentAccount(request).execute()
            if (!response.a.n()) {
                throw ErrorMapper.mapError(Nd.s_2(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
    }

    val paymentAccount: PaymentAccount?
        get() {
            try {
                val response = api.paymentAccount.execute()
                if (response.a.n()) {
                    val paymentAccountResponse = response.b
                    // A successful response with no body means no account and returns null rather
                    // than an error.
                    return if (paymentAccountResponse == null) null else mPaymentAccountResponseMapper.apply(paymentAccountResponse)
                } else {
                    throw ErrorMapper.mapError(Nd.s_2(response))
                }
            } catch (e: Exception) {
                throw ErrorMapper.mapError(e)
            }
        }

    val personalDetails: PersonalDetails
        get() {
            try {
                val response = api.personalDetails.execute()
                if (response.a.n()) {
                    val personalDetailsResponse = response.b
                    Checks.checkNotNull(personalDetailsResponse)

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
                            address.Country
                    )
                } else {
                    throw ErrorMapper.mapError(Nd.s_2(response))
                }
            } catch (e: IOException) {
                throw ErrorMapper.mapError(e)
            }

        }

    fun getPaymentToken(amount: Int, cardSerialNumber: String?): PaymentTokenResponse {
        try {
            val response = api.getPaymentAuthToken(cardSerialNumber, amount).execute()
            if (response.a.n()) {
                val body = response.b!!
                Checks.checkNotNull(body)
                return body
            } else {
                throw ErrorMapper.mapError(Nd.s_2(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
    }

    private fun cacheCards(cards: List<LorvaRio>?) {
        // A null list leaves the detail cache untouched. Otherwise it is cleared first, so cards
        // missing from the new list drop out.
        if (cards != null) {
            cardDetailCache.a.clear()

            for (card in cards) {
                val cardSerialNumber = card.serialNumber
                cardDetailCache.a.put(cardSerialNumber, card)
            }
        }
    }

    /**
     * Only the list is dropped; card details stay until the next list load replaces them.
     */
    fun invalidateCardList() {
        cardListCache.a.remove("KEY_USER_CARD_LIST")
    }

    fun addCard(cardInput: LorvaRioInput) {
        try {
            val response = api.registerLorvaRio(mapToRequest(cardInput)).execute()
            if (!response.a.n()) {
                throw ErrorMapper.mapError(Nd.s_2(response))
            }
        } catch (e: NumberFormatException) {
            throw UnexpectedErrorException(e)
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
    }

    fun activateCard(cardNumber: String, activationCode: String?) {
        // Parsing happens outside the try, so a ChainedException from the parser is not passed
        // through ErrorMapper.
        val cardActivationRequest = CardActivationRequest(CardNumberParser.parseCardNumber(cardNumber), activationCode)
        try {
            val response = api.activateCard(cardActivationRequest).execute()
            if (!response.a.n()) {
                throw ErrorMapper.mapError(Nd.s_2(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }

    }

    fun blockCard(cardNumber: String) {
        val cardBlockingRequest = CardBlockingRequest(CardNumberParser.parseCardNumber(cardNumber))
        try {
            val response = api.blockCard(cardBlockingRequest).execute()
            if (!response.a.n()) {
                throw ErrorMapper.mapError(Nd.s_2(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }

    }

    fun transferBalance(fromCardSerialNumber: String, toCardSerialNumber: String): BalanceTransferResponse? {
        try {
            // A non-numeric serial throws NumberFormatException, which this method does not catch.
            val balanceTransferRequest = BalanceTransferRequest(
                    java.lang.Long.parseLong(fromCardSerialNumber),
                    java.lang.Long.parseLong(toCardSerialNumber)
            )
            val response = api.transferBalance(balanceTransferRequest).execute()
            if (response.a.n()) {
                return response.b
            } else {
                throw ErrorMapper.mapError(Nd.s_2(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }

    }

    fun getTopUpAmounts(cardSerialNumber: String?): ArrayList<*> {
        try {
            val response = api.getTopUpAmounts(cardSerialNumber).execute()
            // A successful status with an empty body is still treated as an error.
            if (response.a.n() && response.b != null) {
                val body = response.b!!
                body.verify()
                return ArrayList(I7.F_2.b(body.topUpAmountList, TopUpAmountMapper()))
            } else {
                throw ErrorMapper.mapError(Nd.s_2(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        } catch (e: H7.F_2) {
            throw RepositoryException(e)
        }

    }

    val dataVaultToken: String
        get() {
            try {
                val response = api.dataVaultToken.execute()
                // A success without a body or without authToken is treated as an error.
                if (response.a.n() && response.b != null && response.b!!.authToken != null) {
                    val body = response.b!!
                    return body.authToken
                } else {
                    throw ErrorMapper.mapError(Nd.s_2(response))
                }
            } catch (e: IOException) {
                throw ErrorMapper.mapError(e)
            } catch (e: H7.F_2) {
                throw RepositoryException(e)
            }

        }

    fun submitPayment(paymentTransactionRequest: PaymentTransactionRequest?) {
        try {
            val call = api.createPaymentTransaction(paymentTransactionRequest)
            val response = call.execute()
            if (!response.a.n()) {
                throw ErrorMapper.mapError(Nd.s_2(response))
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
            val response = api.changePassword(request).execute()
            if (!response.a.n()) {
                throw ErrorMapper.mapError(Nd.s_2(response))
            }
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }

    }

    private object CardNumberParser {
        /**
         * Accepts only 16 characters starting with "308522", for example "3085220000000000".
         * NumberFormatException is an IllegalArgumentException, so a non-digit character also ends
         * as ChainedException. Sixteen digits are at most 9999999999999999, which fits in a Long.
         */
        fun parseCardNumber(cardNumber: String): Long {
            try {
                H7.m_2.f(cardNumber.length == 16)
                // Card numbers must start with this prefix.
                H7.m_2.f(cardNumber.startsWith("308522"))
                return java.lang.Long.parseLong(cardNumber)
            } catch (e: IllegalArgumentException) {
                throw ChainedException(12, "Invalid input", e)
            }

        }
    }
}
