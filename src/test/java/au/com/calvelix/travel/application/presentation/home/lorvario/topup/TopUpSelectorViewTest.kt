/*
 * Builds a TopUpSelectorView in the Robolectric application context, with a listener that records
 * each position passed to onSelectionChanged. boxes() looks up the checkboxes by the six ids
 * topup1 to topup6 and skips any id the view does not hold. The tests check the six-amount cap,
 * that the first box is picked by default, and that unchecking the picked box does not clear the
 * pick.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.topup

import android.widget.CheckBox
import au.com.calvelix.travel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Picking a top-up amount: at most six amounts are offered and exactly one of them is always picked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TopUpSelectorViewTest {

    private val picked = mutableListOf<Int>()
    private val selector = TopUpSelectorView(RuntimeEnvironment.getApplication(), null).apply {
        setSelectionChangeListener(object : TopUpSelectorView.SelectionListener {
            override fun onSelectionChanged(position: Int) { picked += position }
        })
    }
    private val ids = intArrayOf(R.id.topup1, R.id.topup2, R.id.topup3, R.id.topup4, R.id.topup5, R.id.topup6)

    private fun boxes(): List<CheckBox> {
        val found = ArrayList<CheckBox>()
        for (id in ids) {
            // findViewById gives null for an id that is not present, which happens when fewer than
            // six amounts were set.
            val box: CheckBox? = selector.findViewById(id)
            if (box != null) found.add(box)
        }
        return found
    }

    /**
     * Returns the positions of the checked boxes, for example [0] right after setItems.
     */
    private fun checked(): List<Int> = boxes().indices.filter { boxes()[it].isChecked }

    @Test
    fun onlySixAmountsAreOfferedAndTheFirstIsPicked() {
        // Eight amounts are passed, but only the first six get boxes; $100 and $200 are dropped.
        selector.setItems(arrayOf("$10", "$20", "$40", "$50", "$60", "$80", "$100", "$200"))

        assertEquals(listOf("$10", "$20", "$40", "$50", "$60", "$80"), boxes().map { it.text.toString() })
        assertEquals(listOf(0), checked())
        // setItems itself reports the default pick at position 0 to the listener.
        assertEquals(listOf(0), picked)
    }

    @Test
    fun pickingAnotherAmountReplacesThePickAndThePickCannotBeCleared() {
        selector.setItems(arrayOf("$20", "$40", "$60"))
        boxes()[2].isChecked = true
        // Unchecking the picked box leaves it checked and reports nothing, so the listener has
        // seen only 0 and then 2.
        boxes()[2].isChecked = false

        assertEquals(listOf(2), checked())
        assertEquals(listOf(0, 2), picked)
    }
}
