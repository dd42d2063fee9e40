package injection

import androidx.lifecycle.ViewModel
import javax.inject.Provider

/** The providers a ViewModelFactory builds view models with, keyed by view model class. */
typealias ViewModelMap = Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<*>>
