package app.di

import Lb.d_2
import auth.signin.SignInViewModel2
import dagger.internal.Factory
import javax.inject.Provider

class ViewModelFactoryOne(
    private val module: BoundsHolder,
    private val provider: Provider<SignInViewModel2>,
) : Factory<SignInViewModel2> {
    override fun get(): SignInViewModel2 {
        val viewModel = provider.get()
        // Every instance is passed to d_2.d before the caller receives it.
        d_2.d(viewModel)
        return viewModel
    }
}
