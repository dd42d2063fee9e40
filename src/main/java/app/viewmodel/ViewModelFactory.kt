/*
 * Creates view models by finding the requested class in the injected map and calling get on its
 * entry.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import injection.ViewModelMap

class ViewModelFactory(
    private val viewModels: ViewModelMap
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModels[modelClass]?.get() as T
    }
}
