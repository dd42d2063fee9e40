/*
 * Checks FeedbackFlow, built over an Android resource provider, on two things: which screen
 * follows each step of the feedback wizard, and which "Step n of m" label a step shows. Some tests
 * set the flow's lastLocation to a Feedback before resolving. This shows that a topic outside the
 * services, or a service with no selected options, sends the type step straight to details, and
 * that the step count shrinks to match. JUnit creates a new test instance for each test method, so
 * a lastLocation set in one test never reaches another.
 */
package app.analytics3

import app.navigation.AndroidResourceProvider
import au.com.calvelix.travel.application.domain.models.Feedback
import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity
import au.com.calvelix.travel.application.presentation.help.feedback.mode.SolroRenActivity
import au.com.calvelix.travel.application.presentation.help.feedback.topic.FeedbackTopicActivity
import au.com.calvelix.travel.application.presentation.help.feedback.type.FeedbackTypeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The send-feedback wizard's step order (type, topic, details, contact) and its step labels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedbackFlowTest {

    private val flow = FeedbackFlow(AndroidResourceProvider(RuntimeEnvironment.getApplication()))

    @Test
    fun eachStepLeadsToTheNextAndTheContactStepEndsTheWizard() {
        assertEquals(FeedbackTopicActivity::class.java, flow.resolveClass(FeedbackTypeActivity::class.java))
        assertEquals(FeedbackDetailsActivity::class.java, flow.resolveClass(FeedbackTopicActivity::class.java))
        assertEquals(FeedbackContactActivity::class.java, flow.resolveClass(FeedbackDetailsActivity::class.java))
        // Both the contact step and a class outside the type-topic-details-contact chain resolve
        // to null, so null means that no wizard step follows.
        assertNull(flow.resolveClass(FeedbackContactActivity::class.java))
        assertNull(flow.resolveClass(SolroRenActivity::class.java))
        // With no lastLocation set, topic and details are the two labelled steps after type, so
        // topic is 1 of 2 and details is 2 of 2.
        assertEquals("Step 1 of 2", flow.resolveClassName(FeedbackTopicActivity::class.java))
        assertEquals("Step 2 of 2", flow.resolveClassName(FeedbackDetailsActivity::class.java))
    }

    @Test
    fun aTopicChosenOutsideTheServicesSkipsTheTopicStep() {
        flow.lastLocation = Feedback(topic = "Opal card", mode = "Opal App")
        // The topic step is skipped, so type resolves straight to details.
        assertEquals(FeedbackDetailsActivity::class.java, flow.resolveClass(FeedbackTypeActivity::class.java))
        // With topic skipped, details is the only labelled step left, so its label becomes 1 of 1
        // instead of 2 of 2.
        assertEquals("Step 1 of 1", flow.resolveClassName(FeedbackDetailsActivity::class.java))
    }

    @Test
    fun aServiceWithNoSelectedOptionsSkipsTheTopicStep() {
        flow.lastLocation = Feedback(mode = "Bus")
        // A mode with no topic and no options also skips the topic step, so the topic screen is
        // reached only when there is something on it to choose.
        assertEquals(FeedbackDetailsActivity::class.java, flow.resolveClass(FeedbackTypeActivity::class.java))
    }

    @Test(expected = IllegalStateException::class)
    fun theFirstStepHasNoStepLabel() {
        // The type step starts the wizard and carries no label, so asking for one throws instead
        // of returning null.
        flow.resolveClassName(FeedbackTypeActivity::class.java)
    }
}
