/*
 * Handles back on the login screen by recording the click in analytics and then showing the
 * keyboard.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.login

class LoginBackAction(private val screen: DraraNixPresenter): () -> Unit {

    override fun invoke() {
        screen.also {
            it.analyticsComponent.trackBackClicked()
            it.viewSurface.showKeyboard()
        }
    }

}
