/*
 * Submits a registration through the auth repository after rebuilding the input with two changes.
 * The first address line goes through the unit-number formatter, and a blank state becomes OTHER.
 * All other fields are copied unchanged, and the repository's result is returned as is.
 */
package app.tasks

import app.functional.AddressFormatter
import app.registration.RegistrationDetailsInput
import au.com.calvelix.travel.application.data.managers.AuthRepository as OpalAccountRepository
import java.util.concurrent.Callable

class RegisterAccountTask(
    private val repository: OpalAccountRepository,
    private val input: RegistrationDetailsInput
) : Callable<Any?> {

    override fun call(): Any? {
        return with(input) {
            // A new input object is built, so the caller's instance keeps its raw address and
            // state.
            repository.createRegistration(
                RegistrationDetailsInput(
                    firstName = firstName,
                    lastName = lastName,
                    dateOfBirth = dateOfBirth,
                    email = email,
                    username = username,
                    password = password,
                    secretQuestionCode = secretQuestionCode,
                    secretAnswer = secretAnswer,
                    pin = pin,
                    telephone = telephone,
                    mobile = mobile,
                    firstAddress = AddressFormatter.formatUnitNumber(firstAddress),
                    secondAddress = secondAddress,
                    postCode = postCode,
                    suburb = suburb,
                    state = state.ifBlank { "OTHER" },
                    country = country,
                    marketingFlag = marketingFlag
                )
            )
        }
    }
}
