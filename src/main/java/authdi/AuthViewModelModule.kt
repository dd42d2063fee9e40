package authdi

import androidx.lifecycle.ViewModel

/** Binds each view model of the auth graph into the map its ViewModelFactory creates them from. */
class AuthViewModelModule {
    fun bind(viewModel: ViewModel): ViewModel = viewModel
}
