package app.di

import Lb.d_2
import app.renreto.AccountErrorViewModel
import dagger.internal.Factory
import javax.inject.Provider

class ViewModelFactoryTwo(
    private val module: BoundsHolder,
    private val provider: Provider<AccountErrorViewModel>,
) : Factory<AccountErrorViewModel> {
    override fun get(): AccountErrorViewModel {
        val viewModel = provider.get()
        // Each AccountErrorViewModel goes through d_2.d once per get() before it is returned.
        d_2.d(viewModel)
        return viewModel
    }
}
