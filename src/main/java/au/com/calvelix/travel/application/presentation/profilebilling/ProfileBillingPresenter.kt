/*
 * Holds the view surface and dialog prompts that the activity calls through; the nested
 * ViewSurface lists the three navigation actions the activity implements.
 */
package au.com.calvelix.travel.application.presentation.profilebilling

import app.contracts.DialogPresenter
import mvp.BasePresenter
import javax.inject.Inject
import app.analytics3.PromptPresenter

class ProfileBillingPresenter @Inject constructor(
    val viewSurface: ViewSurface,
    promptsComponent: DialogPresenter
) : BasePresenter()
{
    val prompts: DialogPresenter = promptsComponent

    interface ViewSurface
    {
        fun openBillingDetails()
        fun openPersonalDetails()
        fun openChangePassword()
    }
}
