/*
 * Enrolment response with no SerializedName annotation, so Gson would use the property name as its
 * key.
 */
package au.com.calvelix.travel.application.data.api.lantero.model.ctp

data class CTPTravelTokenEnrolResponse(
    val enrolmentId: String,
) {

    /**
     * Copies enrolmentId unchanged into the domain enrolment.
     */
    fun mapToDomain(): CTPTravelTokenEnrolment =
        CTPTravelTokenEnrolment(
            enrolmentId = enrolmentId,
        )
}
