/*
 * Domain result of an enrolment, holding the id copied from the enrol response.
 */
package au.com.calvelix.travel.application.data.api.lantero.model.ctp

data class CTPTravelTokenEnrolment(
    val enrolmentId: String,
)
