package au.com.calvelix.travel.application.data.api.requests

import C9.b_2
import app.registration.RegistrationDetailsInput

/**
 * Only dateOfBirth, telephone and the nested secondAddress are nullable. When built from
 * RegistrationDetailsInput, those three never hold an empty string. Every other field, mobile
 * included, is copied as it is, even when empty. For example, telephone "" becomes null, while
 * mobile "" stays "".
 */
data class RegisterUserRequest(
    @b_2("FirstName")
    val firstName: String,
    @b_2("LastName")
    val lastName: String,
    @b_2("DateOfBirth")
    val dateOfBirth: String?,
    @b_2("Email")
    val email: String,
    @b_2("Username")
    val username: String,
    @b_2("Password")
    val password: String,
    @b_2("SecretQuestionCode")
    val secretQuestionCode: String,
    @b_2("SecretAnswer")
    val secretAnswer: String,
    @b_2("PIN")
    val pin: String,
    @b_2("Telephone")
    val telephone: String?,
    @b_2("Mobile")
    val mobile: String,
    @b_2("MarketingFlag")
    val marketingFlag: Boolean,
    @b_2("Address")
    val address: RegisterUserAddressRequest
) {

    // Optional fields are sent as null instead of empty.
    constructor(input: RegistrationDetailsInput): this(
        firstName = input.firstName,
        lastName = input.lastName,
        dateOfBirth = input.dateOfBirth.takeIf { it.isNotEmpty() },
        email = input.email,
        username = input.username,
        password = input.password,
        secretQuestionCode = input.secretQuestionCode,
        secretAnswer = input.secretAnswer,
        pin = input.pin,
        telephone = input.telephone.takeIf { it.isNotEmpty() },
        mobile = input.mobile,
        marketingFlag = input.marketingFlag,
        address = RegisterUserAddressRequest(
            firstAddress = input.firstAddress,
            secondAddress = input.secondAddress.takeIf { it.isNotEmpty() },
            postCode = input.postCode,
            suburb = input.suburb,
            state = input.state,
            country = input.country
        )
    )
}
