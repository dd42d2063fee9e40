/*
 * Holds the view to close and the repository that processes the web sign-in response; the activity
 * builds it and reads both.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.loginhandling

import app.lantero.signin.LanteRoRepository
import javax.inject.Inject
import mvp.BasePresenter

class CustomTabHandlingPresenter @Inject constructor(val viewSurface: View,
    val cpcUseCaseFactory: LanteRoRepository): BasePresenter() {

    interface View {
        fun close()
    }

}
