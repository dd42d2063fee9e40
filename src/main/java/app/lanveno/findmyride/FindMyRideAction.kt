/*
 * A closed set of user actions from the find-my-ride screen; most of them carry a snapshot of the
 * screen state taken when the action fired.
 */
package app.lanveno.findmyride

sealed class FindMyRideAction {
    class SearchClicked(val findMyRideScreenDTO: FindMyRideScreenDTO) : FindMyRideAction()
    object BackClicked : FindMyRideAction()
    class ContinueClicked(val findMyRideScreenDTO: FindMyRideScreenDTO) : FindMyRideAction()
    /**
     * Carries the new toggle value alongside the state snapshot.
     */
    class AdditionalPassengerToggled(val findMyRideScreenDTO: FindMyRideScreenDTO, val enabled: Boolean) :
        FindMyRideAction()
}
