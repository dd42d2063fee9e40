package app.di

import dagger.internal.Preconditions
import app.renreto.AccountErrorViewModel
import dagger.internal.Factory
import app.helpfeedback.BoundsHolder
import javax.inject.Provider

class ViewModelFactoryTwo(
    private val module: BoundsHolder,
    private val provider: Provider<AccountErrorViewModel>,
) : Factory<AccountErrorViewModel> {
    override fun get(): AccountErrorViewModel {
        val viewModel = provider.get()
        // Each AccountErrorViewModel goes through Preconditions.checkNotNullFromProvides once per get() before it is returned.
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }
}
