package factory

import app.ondemand.servicearea.ServiceAreaListConsumer

/**
 * On true, stops watching the trips and loads the search configuration;
 * on false, shows the migration state and starts the saved locations' update.
 */
class MigrationCheckConsumer(
  private val viewModel: TripSearchViewModel
) : io.reactivex.rxjava3.functions.Consumer<Boolean> {

  override fun accept(value: Boolean) {
    if (value) {
        // Trip watching stops before the search config load, so later values cannot reset the
        // state.
        viewModel.tripsSubscription?.dispose()
        // Cleared so onCleared skips a second dispose.
        viewModel.tripsSubscription = null
        val fromLocation =
            io.reactivex.rxjava3.internal.operators.single.SingleFlatMap(
                viewModel.searchConfigUseCaseFactory.observeConfigSnapshot().firstOrError(),
                // ConfigMapper is a raw Function: the limit maps to the saved trips, at most that many.
                @Suppress("UNCHECKED_CAST")
                (ConfigMapper<Any, Any>(viewModel) as io.reactivex.rxjava3.functions.Function<Int, io.reactivex.rxjava3.core.SingleSource<List<app.cyrarix.Trip>>>)
            )
        val onSuccess =
            ServiceAreaListConsumer(viewModel)
        val onError = io.reactivex.rxjava3.functions.Consumer<Throwable> { error ->
            java.util.logging.Logger.getLogger("MigrationCheckConsumer")
                .log(java.util.logging.Level.WARNING, "Search config load did not complete", error)
        }
        val disposable = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(onSuccess, onError)
        // Config results go to ServiceAreaListConsumer; errors are logged.
        fromLocation.subscribe(disposable)
    } else {
        viewModel.mutableState.value =
            TripSearchState.MigrationInProgress
        viewModel.updateSavedLocations()
    }
  }
}
