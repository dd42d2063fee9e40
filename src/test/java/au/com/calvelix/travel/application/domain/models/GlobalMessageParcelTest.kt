/*
 * Round-trips GlobalMessage through an Android Parcel. One test fills every field, including a
 * nested MessageAction and a geolocation, and checks the copy. The other checks that a null
 * geolocation radius reads back as 0f. Each round trip writes to, rewinds and reads from a single
 * parcel.
 */
package au.com.calvelix.travel.application.domain.models

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home screen's global message, through its hand-written Parcelable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GlobalMessageParcelTest {

    private fun roundTrip(message: GlobalMessage): GlobalMessage {
        val parcel = Parcel.obtain()
        try {
            message.writeToParcel(parcel, 0)
            // Writing leaves the position at the end, so rewinding to 0 lets the creator read the
            // data from the start.
            parcel.setDataPosition(0)
            return GlobalMessage.CREATOR.createFromParcel(parcel)
        } finally {
            // Recycled in finally, so the parcel is released even if writing or reading throws.
            parcel.recycle()
        }
    }

    @Test
    fun everyFieldAndTheNestedActionsSurviveAndMissingActionsStayNull() {
        val action = MessageAction().apply {
            // The first enum constant, whichever it is; the test needs only some value.
            actionType = BannerAction.values().first()
            title = "Find out more"
            stem = "more/info"
        }
        val message = GlobalMessage().apply {
            isEnabled = true
            header = "Track work"
            subheader = "This weekend"
            content = "Buses replace trains"
            primaryAction = action
            sha1 = "abc123"
            globalMessageGeolocation = GlobalMessageGeolocation(151.2, -33.8, 500f)
            campaignName = "weekend-works"
        }

        val copy = roundTrip(message)

        // Compared through toString, so only what toString prints is checked here.
        assertEquals(message.toString(), copy.toString())
        assertEquals(action.toString(), copy.primaryAction.toString())
        // Actions that were never set must read back as null, not as empty actions.
        assertNull(copy.secondaryAction)
        assertNull(copy.tertiaryAction)
        // The geolocation is compared directly with equals.
        assertEquals(message.globalMessageGeolocation, copy.globalMessageGeolocation)
    }

    @Test
    fun anUnsetGeolocationRadiusComesBackAsZero() {
        val message = GlobalMessage().apply { globalMessageGeolocation = GlobalMessageGeolocation(151.2, -33.8, null) }

        val copy = roundTrip(message)

        // The null radius is written in a form that reads back as 0f, so the copy differs from the
        // original here.
        assertEquals(GlobalMessageGeolocation(151.2, -33.8, 0f), copy.globalMessageGeolocation)
    }
}
