/*
 * Coordinates card payments and top-ups between the ETS repositories and the BPoint payment
 * service. Each call picks the anonymous or the signed-in repository from its anonymous flag,
 * converts dollar amounts to whole cents, and turns failures into app errors. The data types set
 * the order of a payment: charge needs the token response from getPaymentToken, and recordPayment
 * needs both that response and the provider response that charge returns. createPayment and
 * getPaymentId share performTopUp, which posts a top-up and returns the receipt number.
 */
package au.com.calvelix.travel.application.data.managers

import app.opal.api.BPointPaymentService
import app.opal.api.LorvaRioRepository
import au.com.calvelix.travel.application.data.api.reponses.PaymentProviderResponse
import au.com.calvelix.travel.application.data.api.reponses.PaymentTokenResponse
import au.com.calvelix.travel.application.data.api.requests.PaymentTransactionRequest
import au.com.calvelix.travel.application.data.api.requests.TopUpRequest
import au.com.calvelix.travel.application.domain.models.CardWithExpiry
import au.com.calvelix.travel.application.domain.models.CreditCard
import app.error.BpointTransactionException
import app.error.DataAccessDeniedException
import app.error.DataSyncException
import app.error.NetworkErrorException
import app.error.OtpException
import app.error.PaymentTransactionException
import app.error.RepositoryException
import app.error.UnexpectedErrorException
import app.error.ValidationException
import app.mapping.ErrorMapper
import app.remoteconfig3.PaymentGateway
import app.network.await.HttpException
import java.io.IOException
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PaymentManager @Inject constructor(
    private val etsClient: LorvaRioRepository,
    private val anonymousEtsClient: LorvaRioRepository,
    private val bpointClient: BPointPaymentService,
    private val accountManager: AuthRepository,
) : PaymentGateway {

    /**
     * Access denial throws the error that createAccessDeniedError gives, so no
     * null result is returned in that case.
     */
    override fun getPaymentMethod(): CardWithExpiry? {
        try {
            return etsClient.paymentAccount
        } catch (e: DataAccessDeniedException) {
            throw accountManager.createAccessDeniedError()
        }
    }

    override fun removeCard(creditCard: CreditCard) {
        try {
            // Fetches the account's vault token, has BPoint attach the card to it, then links the
            // token BPoint returns back to the ETS account. Each step uses the result of the one
            // before.
            val etsDataVaultToken = etsClient.dataVaultToken
            val bpointDataVaultToken = bpointClient.addCardToken(etsDataVaultToken, creditCard)
            etsClient.linkPaymentToken(bpointDataVaultToken)
        } catch (e: DataAccessDeniedException) {
            throw accountManager.createAccessDeniedError()
        }
    }

    override fun recordPayment(
        lorvaRioNumber: String,
        amount: BigDecimal,
        tokenResponse: PaymentTokenResponse,
        providerResponse: PaymentProviderResponse,
        anonymous: Boolean
    ) {
        try {
            val repo = if (anonymous) anonymousEtsClient else etsClient
            val cardNumber = try {
                // A card number with non-digit characters, or one too large for a Long, fails to
                // parse and raises ValidationException, which then reaches the outer catch blocks.
                lorvaRioNumber.toLong()
            } catch (e: NumberFormatException) {
                throw ValidationException()
            }
            val amountCents = try {
                // Converts dollars to cents: 12.50 becomes 1250, while 12.345 becomes 1234.5,
                // which intValueExact rejects with ArithmeticException; it also rejects values
                // beyond Int range.
                amount.movePointRight(2).intValueExact()
            } catch (e: ArithmeticException) {
                throw ValidationException()
            }
            repo.submitPayment(
                PaymentTransactionRequest(
                    cardNumber,
                    amountCents,
                    tokenResponse.merchantReceipt.toString(),
                    providerResponse
                )
            )
        } catch (e: DataAccessDeniedException) {
            // expireSession never returns, so access denial ends here with a session error rather
            // than the wrapped transaction error below.
            expireSession(anonymous)
        } catch (e: Exception) {
            // Catches every other failure, including the validation errors above, and keeps the
            // original exception as the cause.
            throw PaymentTransactionException(
                59,
                "BPOINT payment transaction succeeded, but something went wrong afterwards.",
                e
            )
        }
    }

    override fun charge(
        creditCard: CreditCard,
        amount: BigDecimal,
        tokenResponse: PaymentTokenResponse,
        anonymous: Boolean
    ): PaymentProviderResponse {
        return try {
            val amountCents = try {
                amount.movePointRight(2).intValueExact()
            } catch (e: ArithmeticException) {
                throw ValidationException()
            }
            bpointClient.makePayment(
                creditCard,
                amountCents,
                tokenResponse
            )
        } catch (e: DataAccessDeniedException) {
            expireSession(anonymous)
        } catch (e: BpointTransactionException) {
            throw e
        } catch (e: OtpException) {
            throw e
        } catch (e: RepositoryException) {
            throw BpointTransactionException(113)
        } catch (e: Exception) {
            throw BpointTransactionException(99)
        }
    }

    override fun createPayment(
        lorvaRioNumber: String,
        amount: BigDecimal,
        response: PaymentTokenResponse?,
        anonymous: Boolean
    ): Long {
        return try {
            // Unlike recordPayment and charge, access denial here always raises the signed-in
            // error, even when anonymous is true. Any other failure becomes a DataSyncException.
            performTopUp(lorvaRioNumber, amount, response, anonymous)
        } catch (e: DataAccessDeniedException) {
            throw accountManager.createAccessDeniedError()
        } catch (e: Exception) {
            throw DataSyncException(
                50,
                "BPOINT payment transaction succeeded, but something went wrong afterwards.",
                e
            )
        }
    }

    override fun getPaymentId(lorvaRioNumber: String, amount: BigDecimal): Long {
        return try {
            // Uses the signed-in repository and sends no merchant receipt.
            performTopUp(lorvaRioNumber, amount, null, false)
        } catch (e: DataAccessDeniedException) {
            throw accountManager.createAccessDeniedError()
        } catch (e: Exception) {
            throw NetworkErrorException(58, "Top up from saved card has failed.", e)
        }
    }

    private fun performTopUp(
        lorvaRioNumber: String,
        amount: BigDecimal,
        response: PaymentTokenResponse?,
        anonymous: Boolean
    ): Long {
        val repo = if (anonymous) anonymousEtsClient else etsClient
        val token = response?.merchantReceipt?.toString()
        val receiptNumber: Long
        try {
            val body = TopUpRequest().apply {
                // A non-numeric card number is mapped below to UnexpectedErrorException. An amount
                // with more than two decimals throws ArithmeticException, which is not caught here
                // and reaches the caller's general catch.
                this.lorvaRioNumber = lorvaRioNumber.toLong()
                this.amountCents = amount.movePointRight(2).intValueExact()
                this.merchantReceipt = token
            }
            val call = repo.api.topUpCard(body)
            val httpResponse = call.execute()
            if (!httpResponse.isSuccessful) {
                // An unsuccessful response is wrapped in HttpException and mapped by ErrorMapper
                // to the app error that is thrown.
                throw ErrorMapper.mapError(HttpException(httpResponse))
            }
            receiptNumber = httpResponse.body()!!.receiptNumber
        } catch (e: NumberFormatException) {
            throw UnexpectedErrorException(e)
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
        // The signed-in user's card data changed, so cached card details are dropped
        if (!anonymous) {
            repo.invalidateCardList()
            repo.cardCache.invalidate(lorvaRioNumber)
        }
        return receiptNumber
    }

    override fun getPaymentToken(
        lorvaRioNumber: String,
        amount: BigDecimal,
        anonymous: Boolean
    ): PaymentTokenResponse {
        return try {
            val repo = if (anonymous) anonymousEtsClient else etsClient
            val amountCents = try {
                amount.movePointRight(2).intValueExact()
            } catch (e: ArithmeticException) {
                throw ValidationException()
            }
            // A ValidationException from a bad amount is not caught here and reaches the caller
            // unchanged.
            repo.getPaymentToken(amountCents, lorvaRioNumber)
        } catch (e: DataAccessDeniedException) {
            expireSession(anonymous)
        }
    }

    // Always throws: ends the temporary card session or the user session
    private fun expireSession(anonymous: Boolean): Nothing {
        if (anonymous) {
            // clearAnonymousCardTokens returns the error that is thrown here, so the caller sees
            // that error in place of the access denial.
            throw accountManager.clearAnonymousCardTokens()
        } else {
            throw accountManager.createAccessDeniedError()
        }
    }
}
