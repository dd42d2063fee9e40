/*
 * Starts the presenter's search on each button click.
 */
package app.savetrip.button

import android.view.View
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripButton

class SaveTripButtonClickListener(@JvmField val button: SaveTripButton) : View.OnClickListener {

  override fun onClick(view: View) {
    button.presenter.runSearch()
  }
}
