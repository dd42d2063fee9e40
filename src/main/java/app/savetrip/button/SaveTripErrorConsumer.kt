package app.savetrip.button

import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripPresenter
import io.reactivex.rxjava3.functions.Consumer

class SaveTripErrorConsumer(
  @JvmField val owner: SaveTripPresenter,
  @JvmField val isDisabled: Boolean
) : Consumer<Throwable> {

  /**
   * Any error resets the button through selectButtonState with false, passing isDisabled through
   * unchanged.
   */
  override fun accept(t: Throwable) {
    val button = owner.selectButtonState(false, isDisabled)
    owner.buttonState = button
  }
}
