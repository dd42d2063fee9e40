/*
 * Sends the clicked action with flags false and true, unlike kind 0 (false, false) and
 * SetStateRunnable (true, false).
 */
package app.savetrip.button

import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripPresenter

class SaveTripLambda(@JvmField val owner: SaveTripPresenter) : () -> Unit {

  override fun invoke() {
    owner.postClickedAction.invoke(false, true)
  }
}
