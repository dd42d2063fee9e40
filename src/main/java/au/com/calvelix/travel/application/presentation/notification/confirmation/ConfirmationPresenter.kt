/*
 * Holds what the notification confirmation screen needs: a view surface it can close with a
 * result, a navigator, a prompt presenter exposed only as a DialogPresenter, and the origin and
 * mode the screen was opened with.
 */
package au.com.calvelix.travel.application.presentation.notification.confirmation

import au.com.calvelix.travel.application.presentation.notification.NotificationNavigator
import au.com.calvelix.travel.application.presentation.notification.NotificationState.Origin
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig.Mode
import app.contracts.DialogPresenter
import javax.inject.Inject
import mvp.BasePresenter
import app.analytics3.PromptPresenter

class ConfirmationPresenter @Inject constructor(
    val viewSurface: ViewSurface,
    val router: NotificationNavigator,
    promptsComponent: PromptPresenter,
    val origin: Origin,
    val mode: Mode,
) : BasePresenter() {

    /**
     * The constructor takes a PromptPresenter, but callers see it only through the DialogPresenter
     * type.
     */
    val promptsComponent: DialogPresenter = promptsComponent

    interface ViewSurface {
        fun finishWithResult()
    }
}
