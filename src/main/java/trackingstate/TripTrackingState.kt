package trackingstate

import app.tracking.journey.ActiveJourney

/**
 * State of one trip tracking flow, shared by its screens through App's trip tracking component.
 * The journey is null until the flow has one to track.
 */
class TripTrackingState(
    var journey: ActiveJourney?
)
