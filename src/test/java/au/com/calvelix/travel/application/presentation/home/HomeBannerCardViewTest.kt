/*
 * Builds one HomeBannerCardView straight from the application context with no attributes, then
 * checks how its content description joins the title, the body and the extra label, and which
 * action icons start hidden and when the chevron appears.
 */
package au.com.calvelix.travel.application.presentation.home

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeBannerCardViewTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own card and
     * neither sees changes made by the other.
     */
    private val card = HomeBannerCardView(ApplicationProvider.getApplicationContext(), null)

    @Test
    fun contentDescriptionReadsTheExtraLabelOnlyWhenAnnounced() {
        card.setTitle("Transport account")
        card.binding.homeBannerBody.text = "Sign in"
        card.setBannerExtraLabel("New")

        assertEquals("Transport account, Sign in", card.contentDescription)

        card.shouldAnnounceExtraLabel = true
        // Once announcing is on, the label sits between the title and the body, and the spacing
        // around the second comma is asserted exactly as written.
        assertEquals("Transport account, New ,Sign in", card.contentDescription)
    }

    @Test
    fun actionsStartHiddenAndTheChevronShowsOnceAHandlerIsSet() {
        assertEquals(View.GONE, card.binding.homeBannerRightChevron.visibility)
        assertEquals(View.GONE, card.binding.homeBannerCloseBtn.visibility)

        card.setChevronClickHandler { }

        assertEquals(View.VISIBLE, card.binding.homeBannerRightChevron.visibility)
    }
}
