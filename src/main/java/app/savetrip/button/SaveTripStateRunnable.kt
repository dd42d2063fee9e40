/*
 * Action that runs after a save attempt and picks a snackbar by comparing the previous button
 * state with the presenter's known states. Any state other than saved or already saved shows
 * nothing.
 */
package app.savetrip.button

import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripPresenter
import io.reactivex.rxjava3.functions.Action

class SaveTripStateRunnable(
  @JvmField val previousButtonState: ButtonState,
  @JvmField val owner: SaveTripPresenter
) : Action {
  override fun run() {
    val promptsComponent = owner.promptsComponent
    // Raw string resource ids
    if (previousButtonState == owner.stateSet.savedState) {
      // The saved state shows a plain message, then posts kind 0 so the clicked action runs with
      // both flags false.
      promptsComponent.showSnackbar(R.string.save_trip_state_message)
      val task = ActionRunnable(owner, 0)
      owner.dispatcherSurface.post(task)
    } else if (previousButtonState == owner.stateSet.alreadySavedState) {
      // The already-saved state shows a message with a reload action instead of posting a
      // follow-up.
      promptsComponent.showSnackbar(
          R.string.save_trip_state_message_with_action, SaveTripPresenter.SaveTripReloadAction(owner)
      )
    }
  }
}
