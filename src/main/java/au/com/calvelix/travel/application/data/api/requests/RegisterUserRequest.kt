/*
 * Builds the JSON body that registers a user, with the address nested under the "Address" key as a
 * RegisterUserAddressRequest. Gson writes each property under its @SerializedName key, so a Kotlin
 * property can be renamed without changing the JSON. The secondary constructor builds the whole
 * request, address included, from a RegistrationDetailsInput in one call.
 */
package au.com.calvelix.travel.application.data.api.requests

import com.google.gson.annotations.SerializedName
import app.registration.RegistrationDetailsInput

/**
 * The secondary constructor runs dateOfBirth, telephone and secondAddress through takeIf {
 * it.isNotEmpty() }: an input of "" becomes null, while any other text, even a single space, is
 * kept as it is. Every other field, such as mobile, is copied even when it is empty.
 */
data class RegisterUserRequest(
    @SerializedName("FirstName")
    val firstName: String,
    @SerializedName("LastName")
    val lastName: String,
    @SerializedName("DateOfBirth")
    val dateOfBirth: String?,
    @SerializedName("Email")
    val email: String,
    @SerializedName("Username")
    val username: String,
    @SerializedName("Password")
    val password: String,
    @SerializedName("SecretQuestionCode")
    val secretQuestionCode: String,
    @SerializedName("SecretAnswer")
    val secretAnswer: String,
    @SerializedName("PIN")
    val pin: String,
    @SerializedName("Telephone")
    val telephone: String?,
    @SerializedName("Mobile")
    val mobile: String,
    @SerializedName("MarketingFlag")
    val marketingFlag: Boolean,
    @SerializedName("Address")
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
