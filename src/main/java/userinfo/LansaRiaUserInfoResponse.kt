/*
 * Gson model of a user info response in which every field is nullable, because any of them may be
 * absent from the JSON. toUserProfile reduces it to a domain profile, keeping the first account
 * and the first active CTP and ODTC enrolments.
 */
package userinfo

import au.com.lansaria.account.domain.model.LansaRiaUserProfile
import com.google.gson.annotations.SerializedName

data class LansaRiaUserInfoResponse(
        @field:SerializedName("firstName")
        val firstName: String?,
        @field:SerializedName("lastName")
        val lastName: String?,
        @field:SerializedName("profileId")
        val profileId: String?,
        @field:SerializedName("accounts")
        val accounts: List<Account>?,
        @field:SerializedName("productEnrolments")
        val productEnrolments: List<ProductEnrolment>?,
) {
    data class Account(
            @field:SerializedName("accountId")
            val accountId: String?,
    )

    data class ProductEnrolment(
            @field:SerializedName("enrolmentId")
            val enrolmentId: String?,
            @field:SerializedName("productId")
            val productId: String?,
            @field:SerializedName("productCode")
            val productCode: String?,
            @field:SerializedName("status")
            val status: String?
    )

    fun toUserProfile(): LansaRiaUserProfile {
        /**
         * Only the first account counts; a null or empty list gives null here, and building the
         * profile then fails below.
         */
        val accountId: String? = accounts?.firstOrNull()?.accountId
        /**
         * Matching is exact and case-sensitive, so an enrolment with status "active" is skipped,
         * and no match leaves the enrolment id null.
         */
        val ctpEnrolmentId: String? = productEnrolments?.firstOrNull { it.productCode == "CTP" && it.status == "ACTIVE" }?.enrolmentId
        val odtcEnrolmentId: String? = productEnrolments?.firstOrNull { it.productCode == "ODTC" && it.status == "ACTIVE" }?.enrolmentId
        /**
         * For example, firstName "Ann" with lastName "" gives false.
         */
        val nameUpdated: Boolean = !firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()

        /**
         * Throws an Exception with no message, so callers must catch a plain Exception; the other
         * missing fields are allowed.
         */
        if (accountId == null || profileId == null) {
            throw Exception()
        }

        return LansaRiaUserProfile(
                profileId = profileId,
                accountId = accountId,
                enrolmentId = ctpEnrolmentId,
                hasFirstNameAndLastName = nameUpdated,
                firstName = firstName,
                lastName = lastName,
                onDemandEnrolmentId = odtcEnrolmentId,
                username = null,
                email = null,
                phoneNumber = null,
        )
    }
}
