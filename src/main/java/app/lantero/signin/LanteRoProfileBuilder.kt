/*
 * Builds a new CPC user profile from a profile, an email and a Pair of two strings. It copies the
 * first six fields unchanged and puts the email and the pair's elements in the last three.
 */
package app.lantero.signin

import au.com.calvelix.travel.application.domain.cpc.registration.CpcLanteRoUserProfile

object LanteRoProfileBuilder : io.reactivex.rxjava3.functions.Function3<Any, Any, Any, Any> {

    override fun apply(first: Any, second: Any, third: Any): Any {
        val email = first as String
        // Both pair elements must be non-null Strings; a null or other type makes the casts below
        // throw.
        val trips = second as Pair<*, *>
        val profile = third as CpcLanteRoUserProfile

        val cpcAccount = trips.first as String
        val cpcEnrolment = trips.second as String

        return CpcLanteRoUserProfile(
            profile.profileId,
            profile.accountId,
            profile.enrolmentId,
            profile.hasFirstNameAndLastName,
            profile.firstName,
            profile.lastName,
            email,
            cpcAccount,
            cpcEnrolment,
        )
    }
}
