/*
 * A function object that passes the view model's own state flow to the companion updateState, with
 * a null UI event.
 */
package app.ui.events

import app.ondemand.servicearea.ServiceAreaViewModel

class ServiceAreaFunction(
    private val viewModel: ServiceAreaViewModel
) : Function0<Unit> {
    override fun invoke() {
        ServiceAreaViewModel.updateState(viewModel, viewModel.uiStateFlow, uiEvent = null)
    }
}
