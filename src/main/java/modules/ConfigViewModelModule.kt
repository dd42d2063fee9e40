package modules

import androidx.lifecycle.ViewModel
import widgetconfig.DepartureBoardConfigViewModel

/** Binds the widget configuration's view model into the view model map. */
class ConfigViewModelModule {
    fun bindConfigViewModel(viewModel: DepartureBoardConfigViewModel): ViewModel = viewModel
}
