package modules

import androidx.lifecycle.ViewModel
import javax.inject.Provider
import widgetconfig.ConfigViewModelProvider

/**
 * The view model map's entry for the widget configuration: each get() builds a new view model
 * through the module. kind is the entry's slot number.
 */
class ViewModelBindingProvider(
    private val module: ConfigViewModelModule,
    private val viewModelProvider: ConfigViewModelProvider,
    private val kind: Int,
) : Provider<ViewModel> {
    override fun get(): ViewModel = module.bindConfigViewModel(viewModelProvider.get())
}
