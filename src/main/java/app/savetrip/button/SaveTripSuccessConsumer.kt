package app.savetrip.button

import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripPresenter
import io.reactivex.rxjava3.functions.Consumer

/**
 * Receives the saved-trip lookup (RouteSearchTask: true when the query is already saved) and sets
 * the button state for it; isDisabled is passed through as SaveTripErrorConsumer does.
 */
class SaveTripSuccessConsumer(
  @JvmField val owner: SaveTripPresenter,
  @JvmField val isDisabled: Boolean
) : Consumer<Any> {
  override fun accept(isSaved: Any) {
    owner.buttonState = owner.selectButtonState(isSaved as Boolean, isDisabled)
  }
}
