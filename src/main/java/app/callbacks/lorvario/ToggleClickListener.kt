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
               binding.confirmCheckBox.run {
                   // The box is toggled by this click. The new value then goes to checkError, if
                   // present, and to showHint.
                   isChecked = !isChecked
                   getPresenter().run {
                       checkError?.setValue(isChecked)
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
