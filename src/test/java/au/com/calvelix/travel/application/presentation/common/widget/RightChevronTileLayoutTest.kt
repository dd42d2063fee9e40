/*
 * Builds the tile straight from an attribute set made in code, as if it were declared in XML, and
 * checks the title, content and divider views it inflates.
 */
package au.com.calvelix.travel.application.presentation.common.widget

import android.view.View
import android.widget.TextView
import au.com.calvelix.travel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The tile shows the title and content it is declared with, and its divider unless told not to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RightChevronTileLayoutTest {

    /**
     * Each pair is an attribute id and its raw string value, added to Robolectric's attribute set
     * builder; with no pairs the tile gets only its defaults.
     */
    private fun tile(vararg attrs: Pair<Int, String>): RightChevronTileLayout {
        val set = Robolectric.buildAttributeSet().apply { attrs.forEach { (id, value) -> addAttribute(id, value) } }.build()
        return RightChevronTileLayout(RuntimeEnvironment.getApplication(), set)
    }

    @Test
    fun declaredTextsAreShownAndTheDividerFollowsItsFlag() {
        val tile = tile(R.attr.tileTitle to "Opal card", R.attr.tileContent to "Manage your card")

        assertEquals("Opal card", tile.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("Manage your card", tile.findViewById<TextView>(R.id.content)!!.text.toString())
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.rightChevronTileDivider)!!.visibility)
        // A second tile, given only the divider flag set to false, hides the divider that the
        // first tile, given no flag, shows.
        assertEquals(View.GONE, tile(R.attr.tileShowDivider to "false").findViewById<View>(R.id.rightChevronTileDivider)!!.visibility)
    }
}
