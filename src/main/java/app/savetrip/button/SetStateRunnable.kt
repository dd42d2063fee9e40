/*
 * Posted runnable that sends the clicked action with the first flag true and the second false.
 */
package app.savetrip.button

import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripPresenter

class SetStateRunnable(@JvmField val owner: SaveTripPresenter) : Runnable {
  override fun run() {
    owner.postClickedAction.invoke(true, false)
  }
}
