/*
 * Works like the other sign-in factory, but for app.auth.signin's SignInViewModel2. Each get()
 * asks the provider once and stops with an exception on null instead of returning it.
 */
package app.di

import dagger.internal.Preconditions
import app.auth.signin.SignInViewModel2
import dagger.internal.Factory
import app.helpfeedback.BoundsHolder
import javax.inject.Provider

class ViewModelFactoryThree(
    private val module: BoundsHolder,
    private val provider: Provider<SignInViewModel2>,
) : Factory<SignInViewModel2> {
    override fun get(): SignInViewModel2 {
        val viewModel = provider.get()
        // Every instance is passed to Preconditions.checkNotNullFromProvides before the caller receives it.
        Preconditions.checkNotNullFromProvides(viewModel)
        return viewModel
    }
}
