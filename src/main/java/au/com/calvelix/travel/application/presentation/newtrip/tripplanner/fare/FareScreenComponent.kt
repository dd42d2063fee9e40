/*
 * Bundles what a fare screen needs: a view surface for messages, primary and secondary button
 * states, refreshes and a fare label, plus a dialog presenter and a resource provider.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare

import app.contracts.DialogPresenter
import app.ui.ResourceProvider
import javax.inject.Inject
import app.analytics3.PromptPresenter

class FareScreenComponent @Inject constructor(
    val viewSurface: ViewSurface,
    promptsComponent: PromptPresenter,
    val resourcesSurface: ResourceProvider
) {

    /**
     * The injected prompt presenter is exposed only through its DialogPresenter type.
     */
    val promptsComponent: DialogPresenter = promptsComponent

    interface ViewSurface {

        fun showMessage(message: String)

        fun clearMessage()

        fun setButtonStates(isPrimaryEnabled: Boolean, isSecondaryEnabled: Boolean)

        fun refresh()

        fun showFareLabel(text: String?, isFromLabel: Boolean)
    }
}
