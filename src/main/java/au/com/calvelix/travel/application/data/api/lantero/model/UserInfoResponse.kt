/*
 * Models a user info JSON response parsed by Gson, with every field nullable, and converts it into
 * the domain profile through mapToDomain. The nested account and product enrolment entries are
 * read only by that mapping.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import app.error.RepositoryException
import au.com.calvelix.travel.application.domain.cpc.registration.CpcLanteRoUserProfile
import com.google.gson.annotations.SerializedName

data class UserInfoResponse(
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("profileId") val profileId: String?,
    @SerializedName("accounts") val accounts: List<Account>?,
    @SerializedName("productEnrolments") val productEnrolments: List<ProductEnrolment>?
) {
    data class Account(
        @SerializedName("accountId") val accountId: String?
    )

    data class ProductEnrolment(
        @SerializedName("enrolmentId") val enrolmentId: String?,
        @SerializedName("productId") val productId: String?,
        @SerializedName("productCode") val productCode: String?,
        @SerializedName("status") val status: String?
    )

    /**
     * Maps the raw API response to a domain [CpcLanteRoUserProfile].
     *
     * Throws [RepositoryException] if required fields (`accountId`, `profileId`) are missing.
     * The enrolment id is taken from the first CTP product enrolment with ACTIVE status.
     */
    fun mapToDomain(): CpcLanteRoUserProfile {
        /**
         * Only the first account is used; a null or empty list gives null here.
         */
        val accountId = accounts?.firstOrNull()?.accountId
        val profileId = profileId

        if (accountId == null || profileId == null) {
            throw RepositoryException()
        }

        /**
         * Matching is exact, case-sensitive equality; with no match or a null list, the enrolment
         * id stays null instead of failing.
         */
        val ctpEnrolmentId = productEnrolments
            ?.firstOrNull { it.productCode == CTP_PRODUCT_CODE && it.status == CTP_PRODUCT_STATUS_ACTIVE }
            ?.enrolmentId

        /**
         * Null and empty names both count as incomplete; for example, firstName "Ann" with
         * lastName "" gives false.
         */
        val hasCompletedProfile = !firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()

        /**
         * Arguments are positional, so their order must match the CpcLanteRoUserProfile
         * constructor; the last three are always null.
         */
        return CpcLanteRoUserProfile(
            profileId,
            accountId,
            ctpEnrolmentId,
            hasCompletedProfile,
            firstName,
            lastName,
            null,
            null,
            null
        )
    }

    companion object {
        private const val CTP_PRODUCT_CODE = "CTP"
        private const val CTP_PRODUCT_STATUS_ACTIVE = "ACTIVE"
    }
}
