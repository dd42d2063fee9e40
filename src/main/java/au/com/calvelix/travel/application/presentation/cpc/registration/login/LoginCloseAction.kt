/*
 * Handles close on the login screen by recording the click in analytics and then showing the
 * loading state.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.login

class LoginCloseAction(private val screen: DraraNixPresenter): () -> Unit {

    override fun invoke() {
        val s = screen
        s.analyticsComponent.trackCloseClicked()
        s.viewSurface.showLoading()
    }

}
