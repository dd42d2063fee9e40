/*
 * Maps each efaId to a TsnUpdateTask bound to the facade's location service and trip planner.
 */
package app.newtrip.tasks

internal class TripSearchMapper(private val planner: TripRepositoryFacade) :
    (String) -> TsnUpdateTask {
    override fun invoke(efaId: String): TsnUpdateTask {
        return TsnUpdateTask(efaId, planner.tripPlannerRepository, planner.newTripRepository)
    }
}
