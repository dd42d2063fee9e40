package app.tasks

import au.com.calvelix.travel.application.data.api.reponses.SendForgottenUsernameResponse
import au.com.calvelix.travel.application.data.managers.AuthRepository
import java.util.concurrent.Callable

/**
 * Asks the server to send the username of the account that holds the card with this serial number
 * and security code. Errors from the request propagate out of call.
 */
internal class ForgottenUsernameTask(
    val accountRepo: AuthRepository,
    val serialNumber: String,
    val csc: String?
) : Callable<SendForgottenUsernameResponse> {

    /** A missing response body fails the call, as a null result would fail the stream. */
    override fun call(): SendForgottenUsernameResponse = accountRepo.sendForgottenUsername(serialNumber, csc)!!
}
