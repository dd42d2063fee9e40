/*
 * Returns just the tripBookings from the owner's repository listing for the given trip ids.
 */
package app.booking

internal class ListTripBookings(
    private val owner: OnDemandTripListUseCase,
    private val tripIds: List<String>
) {

    suspend operator fun invoke() = owner.run {
        onDemandPlannerRepository.listTrips(tripIds).tripBookings
    }
}
