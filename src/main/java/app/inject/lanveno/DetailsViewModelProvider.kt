package app.inject.lanveno

import app.journey.OnDemandUserVerifyViewModel
import app.journey.OnDemandUserVerifyViewModelFactory
import javax.inject.Provider

/**
 * Serves OnDemandUserVerifyViewModel in LanveNoComponent.viewModelFactory. Each get() takes
 * a view model from OnDemandUserVerifyViewModelFactory.
 */
class DetailsViewModelProvider(
    private val component: ComponentModule,
    viewModelProvider: OnDemandUserVerifyViewModelFactory,
) : Lb.e<Any> {
    private val viewModelProvider: Provider<OnDemandUserVerifyViewModel> =
        viewModelProvider as Provider<OnDemandUserVerifyViewModel>

    override fun get(): Any {
        val viewModel = viewModelProvider.get()
        Lb.d_2.d(viewModel)
        return viewModel
    }
}
