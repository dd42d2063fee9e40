package bindings

import account.AccountViewModelFactory
import androidx.lifecycle.ViewModel
import authdi.AuthViewModelModule
import javax.inject.Provider
import verification.VerificationViewModelFactory

/** The sign-in form's view model as a map entry of the auth graph's ViewModelFactory. */
class AccountViewModelBinding(
    private val module: AuthViewModelModule,
    private val factory: AccountViewModelFactory,
) : Provider<ViewModel> {
    override fun get(): ViewModel = module.bind(factory.get())
}

/** The account error screen's view model as a map entry of the auth graph's ViewModelFactory. */
class VerificationViewModelBinding(
    private val module: AuthViewModelModule,
    private val factory: VerificationViewModelFactory,
) : Provider<ViewModel> {
    override fun get(): ViewModel = module.bind(factory.get())
}
