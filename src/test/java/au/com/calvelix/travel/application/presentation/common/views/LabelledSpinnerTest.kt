/*
 * Builds a LabelledSpinner from an attribute set that carries spinnerTitle, fills it from a
 * string-array resource, and checks the title's text and the adapter's contents against that
 * resource.
 */
package au.com.calvelix.travel.application.presentation.common.views

import android.widget.TextView
import au.com.calvelix.travel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The labelled spinner of the personal details form: its declared title above a spinner of the given items. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LabelledSpinnerTest {

    @Test
    fun theTitleIsShownAndTheItemsArrayFillsTheSpinner() {
        // The attribute set is built in code, so no layout file is involved.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.spinnerTitle, "State").build()
        val view = LabelledSpinner(RuntimeEnvironment.getApplication(), attrs)

        // Takes the array's resource id, not the strings themselves.
        view.setItemsArray(R.array.personal_details_states)

        // The title is the view's first child.
        assertEquals("State", (view.getChildAt(0) as TextView).text.toString())
        val states = RuntimeEnvironment.getApplication().resources.getStringArray(R.array.personal_details_states)
        // The item count and the first item are compared with the same resource the spinner was
        // filled from.
        assertEquals(states.size, view.spinner.adapter.count)
        assertEquals(states[0], view.spinner.adapter.getItem(0).toString())
    }
}
