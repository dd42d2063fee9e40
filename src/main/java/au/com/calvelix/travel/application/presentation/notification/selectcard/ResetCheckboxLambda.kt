/*
 * Function object that unticks the acknowledgement checkbox through the presenter's view.
 */
package au.com.calvelix.travel.application.presentation.notification.selectcard

class ResetCheckboxLambda(
    val presenter: NotificationsSelectLorvaRioPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.view.clearCheckbox()
    }
}
