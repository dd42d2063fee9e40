package app.callbacks.lorvario

import android.view.View
import au.com.calvelix.travel.application.presentation.home.lorvario.add.EntitlementDetailsActivity
import app.schedule.items.TripDetailsMapFragment

/**
 * t 0 expects an EntitlementDetailsActivity, and any other value a TripDetailsMapFragment.
 */
class ToggleClickListener(private val target: Any, private val t: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
       when(t) {
           0 -> (target as EntitlementDetailsActivity).run {
               binding.checkBox.run {
                   // The box is toggled by this click. The new value then goes to errorTarget, if
                   // present, and to showHint.
                   isChecked = !isChecked
                   presenter.run {
                       errorTarget?.setValue(isChecked)
                       showHint(isChecked)
                   }
               }

           }
           else -> (target as TripDetailsMapFragment).run {
               syncSheetState()
           }
       }
    }
}
