package app.inject.lanveno

import app.lanveno.findmyride.FindMyRideViewModel
import app.lanveno.findmyride.FindMyRideViewModelFactory
import javax.inject.Provider

/**
 * Serves FindMyRideViewModel in LanveNoComponent.viewModelFactory, using the factory
 * directly as its Provider without a cast.
 */
class ViewModelProvider2(
    private val component: ComponentModule,
    viewModelProvider: FindMyRideViewModelFactory,
) : Lb.e<Any> {
    private val viewModelProvider: Provider<FindMyRideViewModel> = viewModelProvider

    override fun get(): Any {
        val viewModel = viewModelProvider.get()
        Lb.d_2.d(viewModel)
        return viewModel
    }
}
