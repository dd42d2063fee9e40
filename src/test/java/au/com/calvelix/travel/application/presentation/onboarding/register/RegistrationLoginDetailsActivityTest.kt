package au.com.calvelix.travel.application.presentation.onboarding.register

import android.os.Looper
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner

/** Registering an Opal account, login details step: a username is checked when the user leaves it to send the form. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class RegistrationLoginDetailsActivityTest {
    @get:Rule
    val server = StandInServerRule()

    @Test
    fun aMissingOrShortUsernameIsMarkedAndTheFormGoesNowhere() {
        val activity = Robolectric.buildActivity(RegistrationLoginDetailsActivity::class.java).setup().get()
        // Runs the tasks the screen posted during setup, so the focus change and click below act
        // on a settled form.
        shadowOf(Looper.getMainLooper()).idle()
        val binding = activity.binding

        fun sendFromUsername(text: String) {
            binding.secondInput.setText(text)
            // the user leaves the field for the send button
            binding.secondInput.onFocusChangeListener.onFocusChange(binding.secondInput, false)
            binding.primaryButton.performClick()
            // Idling after the click lets anything the click or the focus check posted run before
            // the asserts read the error.
            shadowOf(Looper.getMainLooper()).idle()
        }

        sendFromUsername("")
        assertEquals(activity.getString(R.string.id_thisfieldiscompulsory), binding.secondInputLayout.error?.toString())

        // A non-empty value replaces the compulsory-field error with the too-short one, so four
        // characters must still be rejected.
        sendFromUsername("abcd")
        assertEquals(activity.getString(R.string.id_input_too_short), binding.secondInputLayout.error?.toString())
        // A null next started activity shows that neither press moved the form on.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
