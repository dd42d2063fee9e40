package au.com.calvelix.travel.application.domain.models

/** Metro and train, which share one label and icon in trip lists. */
val TransportMode.isMetroOrTrain: Boolean
    get() = isMetroOrTrain()
