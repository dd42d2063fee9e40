package au.com.calvelix.travel.application.presentation.help.feedback

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.navigation4.MainTab
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.help.feedback.mode.SolroRenActivity
import au.com.calvelix.travel.application.presentation.help.feedback.send.SendFeedbackActivity
import au.com.calvelix.travel.application.presentation.help.feedback.success.FeedbackSuccessActivity
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.idleUntil
import testsupport.remoteConfigHolds
import testsupport.startedIntents
import testsupport.startedScreen
import testsupport.texts

/** Feedback from the MORE tab: a draft kept and reopened; the wizard's steps through to a case created on the stand-in (nothing sent without a name), whose status the list of sent feedback and the case's screen show, the screen with the contact given. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class FeedbackStartTest {
    @get:Rule
    val server = StandInServerRule()

    /** Builds the screen [from] started last, as the system does. */
    @Suppress("UNCHECKED_CAST")
    private fun next(from: Activity): Activity {
        idleUntil("a screen started by ${from.javaClass.simpleName}") { shadowOf(from).peekNextStartedActivity() != null }
        val intent = startedIntents(from).last()
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(from) // the host pauses the screen it leaves
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            .also { idleUntil("its start") { true } }
    }

    private fun start(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // safe-click views ignore taps right after boot
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        main.activityMainBinding.bottomNavigation.selectedItemId = MainTab.MORE.itemId
        idleUntil("the MORE tab") { true }
        return main
    }

    /** MORE -> Send feedback: the lists of drafts and of sent feedback. */
    private fun openFeedback(main: MainActivity): SendFeedbackActivity {
        main.findViewById<View>(R.id.more_feedback)!!.findViewById<View>(R.id.menu_list_element_content_layout)!!.performClick()
        return Robolectric.buildActivity(SendFeedbackActivity::class.java, startedScreen(main, SendFeedbackActivity::class.java)).setup().get()
    }

    /** From the feedback lists, new feedback (its notice accepted) opens the choice of mode. */
    private fun newFeedback(main: MainActivity): SolroRenActivity {
        val send = openFeedback(main)
        send.findViewById<View>(R.id.accept_button)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return next(send) as SolroRenActivity
    }

    @Test
    fun draftsAreKeptAndReopened() {
        val main = start()
        repeat(2) {
            val mode = newFeedback(main)
            mode.binding.eighthCell.button.performClick() // Train
            next(mode)
            // back on the choice of mode, leaving it keeps the feedback as a draft
            mode.onBackPressed()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil("the draft saved") { true }
        }
        val drafts = openFeedback(main)
        val rows = drafts.findViewById<RecyclerView>(R.id.recycler_view)!!
        // both drafts listed in full in the height below the tabs
        idleUntil("the drafts listed") { rows.findViewHolderForAdapterPosition(1) != null }
        assertTrue(rows.findViewHolderForAdapterPosition(1)!!.itemView.bottom <= rows.height)
        // listed with the day it was kept
        val day = java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("Australia/Sydney") }.format(java.util.Date())
        assertTrue(rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.dateView)!!.text.endsWith(day))
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue((next(drafts) as SolroRenActivity).binding.eighthCell.button.isPressed)
    }

    @Test
    fun theWizardSendsTheFeedbackAsACase() {
        // the remote config backend groups the train feedback topics under one heading
        val groups = """{"serviceFeedbackMappings":{"level2Grouping":[{"mode":"Train","groupings":[{"title":"Trains","exclusions":[],"hasGlobalExclusions":false}]}]}}"""
        remoteConfigHolds(mapOf("config" to groups))
        val main = start()
        val mode = newFeedback(main)
        mode.binding.eighthCell.button.performClick() // Train
        val type = next(mode)
        type.findViewById<View>(R.id.firstButton)!!.performClick()
        val topic = next(type)
        topic.findViewById<RecyclerView>(R.id.feedback_topic_item_list)!!.getChildAt(0).performClick()
        val details = next(topic)
        // the category picked (its one issue is taken)
        details.findViewById<View>(R.id.bus_number_spinner)!!.findViewById<Spinner>(R.id.find_view_by_id3)!!.setSelection(1)
        details.findViewById<View>(R.id.feedback_details_field)!!.findViewById<EditText>(R.id.character_count_edit_text_input_field)!!
            .setText("The 8:05 train was twenty minutes late.")
        // the first hint of where to find the number opens over the form, and its close button brings the form back
        (details.findViewById<View>(R.id.grid_view) as android.view.ViewGroup).getChildAt(0).performClick()
        idleUntil("the hint") { details.findViewById<View>(R.id.close_button)?.isShown == true }
        details.findViewById<View>(R.id.close_button)!!.performClick()
        idleUntil("the form again") { details.findViewById<View>(R.id.close_button) == null }
        details.findViewById<View>(R.id.feedback_details_submit_button_2)!!.performClick()
        val contact = next(details)

        // the name is required: without it nothing is sent and the name field says so
        val sendButton = contact.findViewById<View>(R.id.feedback_contact_primary_button)!!
        sendButton.performClick()
        idleUntil("the check") { true }
        assertEquals(null, shadowOf(contact).peekNextStartedActivity())
        assertEquals(contact.getString(R.string.id_thisfieldiscompulsory), contact.findViewById<TextInputLayout>(R.id.fifth_input_layout)!!.error)

        contact.findViewById<EditText>(R.id.fifth_input)!!.setText("Aiko Sato")
        contact.findViewById<EditText>(R.id.second_input)!!.setText("aiko.sato@example.com")
        val cases = server.data.cases.size
        sendButton.performClick()
        // the case created: the success screen names the mode, the optional reference left empty
        val success = next(contact) as FeedbackSuccessActivity
        assertEquals(cases + 1, server.data.cases.size)
        assertEquals(success.getString(R.string.success_title_8), success.binding.titleText.text.toString())
        assertEquals("", success.binding.subtitleText.text.toString())
        // the sending over, the form no longer holds back
        contact.onBackPressed()
        assertTrue(contact.isFinishing)

        // the case service takes the case on: the list of sent feedback and the case's screen show its status, and the screen the contact given
        server.data.cases.values.last().status = "Processing"
        val sent = openFeedback(main)
        sent.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.select()
        val rows = sent.helpFragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val processing = sent.getString(R.string.feedback_case_status_text_text_3)
        idleUntil("the case's status") { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.feedback_item_status)?.text == processing }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val case = next(sent)
        assertEquals(processing, case.findViewById<TextView>(R.id.feedback_case_status_text)!!.text)
        val shown = texts(case.window.decorView, shownOnly = true)
        assertTrue(shown.toString(), shown.contains("Aiko Sato") && shown.contains("aiko.sato@example.com"))
        // the contact section reads in order under its heading, the case's mode still heading the case
        val asked = shown.indexOf(case.getString(R.string.feedbackDetailHeaderContactDetailsYesCaption))
        assertTrue(shown.toString(), shown.contains("Trains") && asked >= 0 && shown.indexOf("Aiko Sato") == asked + 2 && shown.indexOf("aiko.sato@example.com") == asked + 4)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
