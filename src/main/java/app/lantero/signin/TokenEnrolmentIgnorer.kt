package app.lantero.signin

import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenEnrolment

/**
 * Maps every enrolment value to Unit so that callers see completion only.
 */
object TokenEnrolmentIgnorer : io.reactivex.rxjava3.functions.Function<CTPTravelTokenEnrolment, Unit> {

    override fun apply(item: CTPTravelTokenEnrolment) {
        // Discards the enrolment result.
    }
}
