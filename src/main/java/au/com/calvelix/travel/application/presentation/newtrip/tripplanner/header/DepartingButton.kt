/*
 * A button whose text comes from TripPlannerTimePresenter: reading or writing value goes through
 * presenter state, and the presenter writes text back through setText. Assigning component injects
 * the presenter, attaches this view and resets the state.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.newtrip.injection.HeaderInjector
import app.newtrip.listeners.DepartingValue
import javax.inject.Inject

class DepartingButton(context: Context, attrs: AttributeSet?) :
    // default style resource id
    AppCompatButton(context, attrs, R.style.Widget_DepartingButton),
    TripPlannerTimePresenter.TimeTextView {

    @Inject
    lateinit var presenter: TripPlannerTimePresenter

    var value: DepartingValue
        get() = presenter.state
        set(value) {
            presenter.updateState(value)
        }

    var component: HeaderInjector? = null
        set(value) {
            field = value
            // Injection must run first, because presenter is lateinit and is used on the next two
            // lines.
            value?.injectDepartingButton(this)
            presenter.view = this
            // Every new component starts from a default DepartingValue.
            presenter.updateState(DepartingValue())
        }

    override fun setText(value: String) {
        this.text = value
    }
}
