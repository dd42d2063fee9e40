/*
 * Mapper that ignores the incoming travel token. It loads the cpc activities from the presenter's
 * repository and returns whatever the app components give back when creating a session from them.
 */
package enrolment

import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelToken
import au.com.calvelix.travel.application.presentation.cpc.registration.enrol.EnrolPresenter
import functions.OptionalMapper
import app.lantero.signin.LanteRoRepository

class EnrolTokenMapper<T, R>  constructor(val presenter: EnrolPresenter) : OptionalMapper<CTPTravelToken, Any?> {

    public override fun apply(it: CTPTravelToken): Any? {
        return presenter.appComponents.createSession(LanteRoRepository.loadCpcActivities(presenter.cpcRepository))
    }

}
