package app.opal.api

import android.net.Uri
import androidx.annotation.WorkerThread
import api.BpointPaymentApi
import app.api.ConfigHolder
import app.api.ServiceFactory
import app.crypto2.AesCipher
import app.error.AppException
import app.error.BpointTransactionException
import app.error.RepositoryException
import app.mapping.ErrorMapper
import app.mapping.PaymentProviderUriMapper
import au.com.calvelix.travel.application.data.api.reponses.PaymentProviderResponse
import au.com.calvelix.travel.application.data.api.reponses.PaymentTokenResponse
import au.com.calvelix.travel.application.domain.models.CreditCard
import retrofit2.Call
import retrofit2.HttpException
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

/**
 * Client of the BPOINT hosted payment pages. Both calls post a form and do not follow the answer:
 * the provider redirects to the receipt page with the outcome in out_* query parameters, which are
 * read from the redirect's Location header.
 *
 * The base URL and the pinned certificates come from remote config ("BPoint URL"); the connection
 * is pinned through [ServiceFactory].
 */
@WorkerThread
class BPointPaymentService @Inject constructor(
    private val configHolder: ConfigHolder
) {

    private val baseUrl: String by lazy {
        configHolder.appConfig.remoteConfig.getString(
            "BPoint URL",
            AesCipher.decrypt("epzbsygQbjZp/xVFldf2HmPv4c0F9Yjj1lyDAFieedq3GoCjsGIz409ARCzE9I9f")
        )
    }

    private val api: BpointPaymentApi by lazy {
        ServiceFactory.createService(
            baseUrl = baseUrl,
            serviceClass = BpointPaymentApi::class.java,
            timeout = 60,
            timeoutLongRunningRequest = 60,
            followRedirects = false,
            pinCertificates = true,
            configHolder = configHolder
        )
    }

    /**
     * The page the provider redirects to. It is never loaded; only its query is read.
     */
    private val receiptPageUrl: String by lazy {
        configHolder.appConfig.remoteConfig.getString("BPoint Receipt Page URL", baseUrl)
    }

    /**
     * Stores the card in the provider's data vault under the account token from the card account
     * service, and returns the data vault token the provider hands back.
     */
    @Throws(AppException::class)
    fun addCardToken(authToken: String?, creditCard: CreditCard): String? {
        val receipt = redirectOf(
            api.addDataVaultCard(
                authToken,
                creditCard.number,
                creditCard.expiryDate?.let { twoDigits(it.month) },
                creditCard.expiryDate?.let { twoDigits(it.year % 100) },
                creditCard.name,
                receiptPageUrl
            )
        )
        checkResponseCode(receipt.getQueryParameter("out_response_code"))
        return receipt.getQueryParameter("out_dv_token")
    }

    /**
     * Charges [amountCents] to the card for the payment described by [tokenResponse]. A declined
     * payment throws [BpointTransactionException] with the provider's response code.
     */
    @Throws(AppException::class)
    fun makePayment(creditCard: CreditCard, amountCents: Int, tokenResponse: PaymentTokenResponse): PaymentProviderResponse {
        val receipt = redirectOf(
            api.makePayment(
                tokenResponse.merchantNumber ?: 0L,
                tokenResponse.merchantReceipt ?: 0L,
                tokenResponse.authToken,
                amountCents,
                tokenResponse.crn1,
                tokenResponse.crn2,
                creditCard.number,
                creditCard.expiryDate?.let { twoDigits(it.month) },
                creditCard.expiryDate?.let { twoDigits(it.year % 100) },
                creditCard.token,
                receiptPageUrl
            )
        )
        val result = PaymentProviderUriMapper.parseResponse(receipt)
            ?: throw RepositoryException("No payment result")
        checkResponseCode(result.providerResponseCode)
        return result
    }

    /**
     * Runs the form post and returns the URI it redirects to. Any answer that is not a redirect
     * with a Location header is an error.
     */
    private fun redirectOf(call: Call<Void>): Uri {
        val response = try {
            call.execute()
        } catch (e: IOException) {
            throw ErrorMapper.mapError(e)
        }
        val location = response.headers()["Location"]
        if (response.code() !in 300..399 || location == null) {
            if (!response.isSuccessful) throw ErrorMapper.mapError(HttpException(response))
            throw RepositoryException("No payment redirect")
        }
        // A relative Location resolves against the page that was posted to.
        val resolved = response.raw().request.url.resolve(location)?.toString() ?: location
        return Uri.parse(resolved)
    }

    /** "0" is the provider's approval code; anything else, or no code, is a failed transaction. */
    private fun checkResponseCode(code: String?) {
        if (code != "0") {
            throw BpointTransactionException(code?.toIntOrNull() ?: 99)
        }
    }

    private fun twoDigits(value: Int): String = String.format(Locale.ROOT, "%02d", value)
}
