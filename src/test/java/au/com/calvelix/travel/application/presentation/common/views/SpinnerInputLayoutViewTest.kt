/*
 * Checks how setPrompt divides the two strings from setupSpinner between the title and the
 * spinner. A prompt shows the title and leaves the spinner's prompt empty. With no prompt, the
 * title becomes invisible, the first string becomes the spinner's prompt, and the second string
 * becomes the title's content description.
 */
package au.com.calvelix.travel.application.presentation.common.views

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The registration forms' spinner row: with a prompt the title shows; without one the subtitle becomes the spinner's prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpinnerInputLayoutViewTest {

    @Test
    fun aPromptShowsTheTitleAndNoPromptHandsTheSubtitleToTheSpinner() {
        // The attribute set is empty.
        val view = SpinnerInputLayoutView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        // Supplies the two strings the assertions below look for.
        view.setupSpinner(RuntimeEnvironment.getApplication(), "Secret question", "Choose a secret question")

        view.setPrompt("Pick one")
        assertEquals(View.VISIBLE, view.binding.titleText.visibility)
        assertEquals("", view.binding.spinner.prompt.toString())

        view.setPrompt(null)
        // INVISIBLE, unlike GONE, keeps the title's space in the layout.
        assertEquals(View.INVISIBLE, view.binding.titleText.visibility)
        // With no prompt given, the first string from setupSpinner becomes the spinner's prompt.
        assertEquals("Secret question", view.binding.spinner.prompt.toString())
        assertEquals("Choose a secret question", view.binding.titleText.contentDescription)
    }
}
