package viewmodel

/** The auth graph's view models are created through the app's map-backed factory. */
typealias ViewModelFactory = app.viewmodel.ViewModelFactory
