package authdi

import androidx.lifecycle.ViewModel
import javax.inject.Provider
import signin.SignInViewModelFactory

/** The welcome view model as a map entry of the auth graph's ViewModelFactory. */
class SignInViewModelBinding(
    private val module: AuthViewModelModule,
    private val factory: SignInViewModelFactory,
) : Provider<ViewModel> {
    override fun get(): ViewModel = module.bind(factory.get())
}
