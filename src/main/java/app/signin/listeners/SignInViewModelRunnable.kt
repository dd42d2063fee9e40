/*
 * Wraps sign-in as a Runnable: each run launches signInCoroutine in the view model's scope and
 * returns at once. Clearing the view model cancels that work.
 */
package app.signin.listeners

import androidx.lifecycle.viewModelScope
import au.com.calvelix.travel.application.presentation.home.signin.SignInViewModel
import au.com.calvelix.travel.application.presentation.home.signin.signInCoroutine
import kotlinx.coroutines.launch

class SignInViewModelRunnable(private val viewModel: SignInViewModel) : Runnable {
    override fun run() {
        viewModel.viewModelScope.launch {
            viewModel.signInCoroutine()
        }
    }
}
