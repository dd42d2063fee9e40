package widgetconfig

import javax.inject.Provider
import repository.SavedTripRepositoryProvider

/** Builds a new widget configuration view model over the saved trip store on each get(). */
class ConfigViewModelProvider(
    private val tripRepositoryProvider: SavedTripRepositoryProvider,
) : Provider<DepartureBoardConfigViewModel> {
    override fun get(): DepartureBoardConfigViewModel = DepartureBoardConfigViewModel(tripRepositoryProvider.get())
}
