package au.com.calvelix.travel.application.presentation.home.signin

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.navigation4.MainTab
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.account.password.ChangePasswordActivity
import au.com.calvelix.travel.application.presentation.account.billing.BillingDetailsActivity
import app.binding.CreditCardFormBinding
import app.topup.card.CreditCardFragment
import au.com.calvelix.travel.application.presentation.account.personaldetails.PersonalDetailsActivity
import au.com.calvelix.travel.application.presentation.common.views.SpinnerInputLayoutView
import au.com.calvelix.travel.application.presentation.home.HomeBannerCardView
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivity
import au.com.calvelix.travel.application.presentation.more.accountclosure.AccountClosureActivity
import au.com.calvelix.travel.application.presentation.more.accounts.MoreAccountsSectionView
import au.com.calvelix.travel.application.presentation.more.opal.account.OpalAccountActivity
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationCardDetailsActivity
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationLoginDetailsActivity
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationOpalQuestionActivity
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationPersonalDetailsActivity
import au.com.calvelix.travel.application.presentation.profilebilling.ProfileBillingActivity
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import testsupport.clickText
import testsupport.hasText
import testsupport.idleUntil
import testsupport.next
import testsupport.selectTab
import testsupport.signIn as signedIn

/** The account jobs from the start: MainActivity from the launcher, then the HOME banner's buttons. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class AccountStartTest {
    @get:Rule
    val server = StandInServerRule()

    /**
     * An empty compose rule: it drives the compose content of whatever activity is running instead
     * of setting content itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Defaults to the launcher intent, so a test starts the app as a user would.
     */
    private fun main(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): MainActivity {
        // Puts this start a second after anything earlier on the shadow clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The condition is always true, so idleUntil serves here only for the idling it does.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idleUntil("the home tab") { true } }
    }

    /** Waits for [from] to start [screen], then builds that screen from the intent as Android would. */
    private fun <T : Activity> next(from: Activity, screen: Class<T>): T =
        from.next(screen).also { idleUntil("${screen.simpleName} set up") { true } }

    /**
     * Types into the view with the given id, or, when field is given, into the view with that id
     * inside it. The cast fails the test if the target is not an EditText.
     */
    private fun Activity.type(id: Int, text: String, field: Int = View.NO_ID) =
        findViewById<View>(id)!!.let { if (field == View.NO_ID) it else it.findViewById(field)!! }.let { (it as EditText).setText(text) }

    /**
     * Fails the test if the button has no label before clicking it.
     */
    private fun Activity.tap(id: Int) = findViewById<Button>(id)!!.also { assertTrue(it.text.isNotEmpty()) }.performClick()

    /** A tap on a menu row lands on its content. */
    private fun Activity.row(id: Int) = findViewById<View>(id)!!.findViewById<View>(R.id.menu_list_element_content_layout)!!.performClick()

    /**
     * The HOME tab's banner card binding, looked up afresh on each call.
     */
    private fun banner(main: MainActivity) = main.findViewById<HomeBannerCardView>(R.id.home_banner_card)!!.binding

    /**
     * Checks the signed-out banner first, so a missing or changed banner fails here rather than
     * later.
     */
    private fun openSignIn(): SignInActivity {
        val main = main()
        // HOME's banner says what registering or logging in gives
        assertEquals(app.getString(R.string.home_banner_card_account_title), banner(main).homeBannerTitle.text.toString())
        assertEquals("Log in", banner(main).homeBannerSecondaryAction.text.toString())
        // The secondary action, labelled "Log in", opens sign-in.
        banner(main).homeBannerSecondaryAction.performClick()
        return next(main, SignInActivity::class.java)
    }

    /**
     * Types into and clicks the compose fields by their test tags. It returns the sign-in screen
     * without waiting for the result.
     */
    private fun signIn(username: String, password: String): SignInActivity {
        val signIn = openSignIn()
        compose.onNodeWithTag("username").performTextInput(username)
        compose.onNodeWithTag("password").performTextInput(password)
        compose.onNodeWithTag("signin").performClick()
        return signIn
    }

    /**
     * Null when no dialog has been shown or the latest one has no view with that id.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun aWrongPasswordAndAnEmptyUsernameShowTheirMessages() {
        signIn("traveller", "Wrong-2026")
        idleUntil("the failure dialog") { dialogText(android.R.id.message) == app.getString(R.string.signin_failed_message) }
        compose.onNodeWithContentDescription(app.getString(R.string.entry_enteremail_errormsg_incorrect)).assertExists()
        // the username emptied and left: the field says it is needed
        compose.onNodeWithTag("username").performClick()
        compose.onNodeWithTag("username").performTextClearance()
        compose.onNodeWithTag("password").performClick()
        compose.onNodeWithContentDescription(app.getString(R.string.sign_in_title_sign_in_view_model)).assertExists()
    }

    @Test
    fun signInReturnsToTheTabs() {
        val signIn = signIn("traveller", "Travel-2026")
        val main = next(signIn, MainActivity::class.java)
        // A successful sign-in finishes the sign-in screen and returns to MainActivity on its
        // first page, index 0.
        assertTrue(signIn.isFinishing)
        assertEquals(0, main.activityMainBinding.viewPager.currentItem)
    }

    @Test
    fun aNewCustomerRegistersWithAnUnregisteredCardAndIsSignedIn() {
        val main = main()
        // The primary action, labelled "Register", starts registration.
        assertEquals("Register", banner(main).homeBannerPrimaryAction.text.toString())
        banner(main).homeBannerPrimaryAction.performClick()
        val question = next(main, RegistrationOpalQuestionActivity::class.java)
        // Answering yes leads to the card details step.
        question.tap(R.id.registration_opal_question_yes)
        val card = next(question, RegistrationCardDetailsActivity::class.java)
        // a card already on an account is refused: the sign-in screen opens with the message why
        card.type(R.id.registration_card_details_view_1, "3085220012345670", R.id.editText)
        card.type(R.id.registration_card_details_submit_button, "1234", R.id.editText)
        card.tap(R.id.registration_card_details_submit_button_2)
        next(card, SignInActivity::class.java)
        compose.onNodeWithText(app.getString(R.string.registration_card_details_message_hide_loading_indicator)).assertExists()
        // back on the card step (a second tap, a moment later), the customer's own unregistered card goes on
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The card step is still alive after the refusal, so the same activity takes the second
        // card.
        card.type(R.id.registration_card_details_view_1, "3085220055555553", R.id.editText)
        card.type(R.id.registration_card_details_submit_button, "5555", R.id.editText)
        card.tap(R.id.registration_card_details_submit_button_2)
        // the card is accepted (a card sign-in) and the secret questions loaded: the personal details step opens
        val details = next(card, RegistrationPersonalDetailsActivity::class.java)
        // the step holds its own form: no feedback terms, agreement box or feedback submit button
        assertTrue(listOf(R.id.feedback_contact_secondary_button, R.id.agreement_check_box, R.id.feedback_details_submit_button_2).all { details.findViewById<View>(it) == null })
        // Fills every personal detail field; the picks and the date follow, then submit.
        details.type(R.id.edit_first_name, "Robin")
        details.type(R.id.edit_last_name, "Quay")
        details.type(R.id.edit_first_address, "2 Ferry Lane")
        details.type(R.id.edit_suburb, "Harbourside")
        details.type(R.id.edit_postcode, "2000")
        details.type(R.id.edit_email, "robin.quay@example.org")
        details.type(R.id.edit_mobile, "0412345678")
        // pick waits until the spinner reports the selection, so the state list can follow the
        // picked country.
        details.pick(R.id.registration_personal_details_country_spinner, "Australia")
        details.pick(R.id.registration_personal_details_state_spinner, "New South Wales")
        details.findViewById<View>(R.id.date_of_birth_picker)!!.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 17) }.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        // Lets the date picker's result reach the form before submitting.
        idleUntil("the date picked") { true }
        // Submitting the completed details opens the login details step.
        details.tap(R.id.personal_details_submit_button)
        val login = next(details, RegistrationLoginDetailsActivity::class.java)
        login.type(R.id.registration_login_username, "robin.quay")
        login.type(R.id.registration_login_password, "Harbour-2027", R.id.editText)
        login.type(R.id.registration_login_password_confirmation, "Harbour-2027", R.id.editText)
        login.pick(R.id.registration_login_security_question, "Town you were born in")
        login.type(R.id.registration_login_security_answer, "Harbourside")
        login.type(R.id.registration_login_pin, "2468", R.id.editText)
        // Ticks the terms box before submitting the login step.
        login.findViewById<CheckBox>(R.id.registration_login_terms_check_box)!!.performClick()
        login.tap(R.id.registration_login_submit_button)
        // the account is made on the stand-in, the app signs in with the new login and adds the card to that account
        idleUntil("the card on the new account", 20_000) { server.data.cards["3085220055555553"]!!.registered }
        // opened again, the app is signed in: MORE's account banner leads to the account screen
        val account = account(main())
        // signed out there, the next start shows no error
        account.tap(R.id.opal_account_sign_out)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The sign-out is confirmed in the dialog and counts as done once the account screen
        // finishes.
        idleUntil("the sign-out") { account.isFinishing }
        val home = main()
        // Waits five seconds of real time so the work of the next start can finish before its
        // dialogs are checked.
        val settled = System.currentTimeMillis() + 5_000
        idleUntil("the start to settle") { System.currentTimeMillis() > settled }
        // signed out, HOME offers registering and logging in again
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.home_banner_card)!!.visibility)
        val error = app.getString(R.string.error_message_show_connection_dialog)
        // Passes only if no shown dialog carries the connection error message.
        assertFalse(ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == error })
    }

    /** MORE's account banner on [main], signed in: the account screen. */
    private fun account(main: MainActivity): OpalAccountActivity {
        // Selects the MORE tab and clicks the first banner card of its account section.
        main.selectTab(MainTab.MORE).requireView().findViewById<MoreAccountsSectionView>(R.id.account_settings_more_section_view)!!.binding.firstBannerCard.performClick()
        return next(main, OpalAccountActivity::class.java)
    }

    /** Signed in from the start: account -> Profile and billing. */
    private fun billing(): ProfileBillingActivity {
        // Signs in through the shared helper, then goes through the account screen to profile and
        // billing.
        val account = account(signedIn().get())
        account.row(R.id.opal_account_profile_billing)
        return next(account, ProfileBillingActivity::class.java)
    }

    /** Profile and billing -> [row]'s screen. */
    private fun <T : Activity> profile(row: Int, screen: Class<T>, billing: ProfileBillingActivity = billing()): T {
        // The default billing argument starts a fresh signed-in app; passing an existing one
        // reopens a row from the same screen.
        billing.row(row)
        return next(billing, screen)
    }

    /**
     * Reads the current text of the EditText with the given id; the cast fails the test for any
     * other view.
     */
    private fun Activity.text(id: Int) = findViewById<EditText>(id)!!.text.toString()

    /** The personal details form's inputs, top to bottom: e-mail, first name, last name, postcode, street address, suburb. */
    private fun PersonalDetailsActivity.inputs() =
        listOf(R.id.first_edit, R.id.second_edit, R.id.third_edit, R.id.fourth_edit, R.id.fifth_edit, R.id.sixth_edit).map { text(it) }

    private fun customerAsStored() = server.data.customer.run {
        listOf(username, password, email, firstName, lastName, mobile, dateOfBirth, secretQuestion, secretAnswer, address1, suburb, state, postcode, country)
    }

    @Test
    fun personalDetailsSavedWithTwoChangesLeaveTheRestOfTheCustomerAsItWas() {
        // Both visits to personal details share this billing screen.
        val billing = billing()
        val details = profile(R.id.personal_details, PersonalDetailsActivity::class.java, billing)
        // each input shows the customer's field its label names
        idleUntil("the details loaded") { details.text(R.id.first_edit).isNotEmpty() }
        assertEquals(listOf("alex.rivers@example.org", "Alex", "Rivers", "2000", "1 Harbour Street", "Harbourside"), details.inputs())
        // A snapshot of the stored customer, taken before any edit.
        val before = customerAsStored()
        details.type(R.id.second_edit, "Alexandra")
        details.type(R.id.fifth_edit, "7 Ferry Lane")
        // Saving goes through the toolbar's menu item, not a button in the form.
        shadowOf(details).clickMenuItem(R.id.personal_details_save_menu_item)
        // The screen is expected to close once the save succeeds.
        idleUntil("the details saved and the screen closed") { details.isFinishing }
        // only the two changed fields changed on the stand-in
        assertEquals(before.map { if (it == "Alex") "Alexandra" else if (it == "1 Harbour Street") "7 Ferry Lane" else it }, customerAsStored())
        // Moves the clock a second on so the second tap on the same row opens the screen again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val reopened = profile(R.id.personal_details, PersonalDetailsActivity::class.java, billing)
        idleUntil("the saved details shown") { reopened.text(R.id.first_edit).isNotEmpty() }
        assertEquals(listOf("alex.rivers@example.org", "Alexandra", "Rivers", "2000", "7 Ferry Lane", "Harbourside"), reopened.inputs())
    }

    @Test
    fun aPaymentCardStoredInBillingDetailsShowsItsHolderNameAndExpiryWhenReopened() {
        val billing = billing()
        val form = profile(R.id.billing_details, BillingDetailsActivity::class.java, billing)
        // The activity's single CreditCardFragment; its binding is cast to the card form's
        // binding.
        val card = form.supportFragmentManager.fragments.filterIsInstance<CreditCardFragment>().single().binding as CreditCardFormBinding
        // with the card on file shown, the form's own button is hidden: the toolbar's item, which has a word, submits
        val submit = form.findViewById<Toolbar>(R.id.base_toolbar_toolbar)!!.menu
        // Waits until the toolbar's action item is visible, which is when the card on file is
        // shown.
        idleUntil("the card on file shown") { submit.findItem(R.id.menu_item_action)?.isVisible == true }
        assertFalse(card.submitButton.isShown)
        assertTrue(submit.findItem(R.id.menu_item_action).title!!.isNotEmpty())
        card.number.setText("5555 5555 5555 4444")
        card.name.setText("Robin Quay")
        card.expiry.setText("11/29")
        card.cvv.setText("123")
        // Triggers the toolbar item directly, as a tap on it would.
        submit.performIdentifierAction(R.id.menu_item_action, 0)
        idleUntil("the payment card stored") { form.isFinishing }
        assertEquals("Robin Quay", server.data.customer.paymentHolder)
        // Moves the clock a second on before the same row is tapped again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val reopened = profile(R.id.billing_details, BillingDetailsActivity::class.java, billing)
        val shown = reopened.supportFragmentManager.fragments.filterIsInstance<CreditCardFragment>().single().binding as CreditCardFormBinding
        idleUntil("the stored card shown") { shown.name.text.toString() == "Robin Quay" }
        assertEquals("11/29", shown.expiry.text.toString())
    }

    @Test
    fun thePasswordIsChangedOnceItsConfirmationMatches() {
        // Opens the change password screen from a fresh signed-in start.
        val password = profile(R.id.change_password, ChangePasswordActivity::class.java)
        password.type(R.id.input_form_current_password, "Travel-2026")
        password.type(R.id.input_form_new_password, "Harbour-2027")
        // The confirmation differs from the new password in its last character, so the error
        // should show and submit stay disabled.
        password.type(R.id.input_form_confirm_password, "Harbour-2028")
        assertEquals(app.getString(R.string.id_the_passwords_do_not_match),
            password.findViewById<TextInputLayout>(R.id.input_form_confirm_password_text_input)!!.error?.toString())
        assertFalse(password.findViewById<View>(R.id.input_form_submit_btn)!!.isEnabled)
        // once matched, a confirmation edited longer or shorter no longer matches: submit is off again
        for (confirmation in listOf("Harbour-2027", "Harbour-20277", "Harbour-2027", "Harbour-202")) {
            password.type(R.id.input_form_confirm_password, confirmation)
            // The message argument names the confirmation on failure; submit must be enabled only
            // for the exact match, never for a value one character longer or shorter.
            assertEquals(confirmation, confirmation == "Harbour-2027", password.findViewById<View>(R.id.input_form_submit_btn)!!.isEnabled)
        }
        password.type(R.id.input_form_confirm_password, "Harbour-2027")
        password.tap(R.id.input_form_submit_btn)
        idleUntil("the new password") { server.data.customer.password == "Harbour-2027" }
        // Signing in with the new password must reach MainActivity.
        next(signIn("traveller", "Harbour-2027"), MainActivity::class.java)
    }

    /**
     * Selects the first adapter item whose text equals item; if there is none, first() throws and
     * the test fails.
     */
    private fun Activity.pick(id: Int, item: String) = findViewById<SpinnerInputLayoutView>(id)!!.spinner.let { spinner ->
        val index = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == item }
        // Waits for the selection to take hold, moving the clock 20 ms before each check so the
        // spinner's delayed work can run.
        spinner.setSelection(index)
        idleUntil("$item picked") { ShadowSystemClock.advanceBy(Duration.ofMillis(20)); spinner.selectedItemPosition == index }
    }

    @Test
    fun anAccountIsClosedThroughAFeedbackCase() {
        val account = account(signedIn().get())
        account.row(R.id.opal_account_close_my_account)
        // an endless progress line runs while the details load: the frames are advanced here, one at a time
        compose.mainClock.autoAdvance = false
        // The window's root view, searched for texts that the compose content shows.
        val screen = next(account, AccountClosureActivity::class.java).window.decorView
        // Each check moves the compose clock one frame on, since it no longer moves by itself.
        fun show(text: String) = idleUntil(text) { compose.mainClock.advanceTimeByFrame(); screen.hasText(text) }
        // Waits for the first choice to show, then answers No.
        show(app.getString(R.string.btn_label_no))
        compose.onNodeWithText(app.getString(R.string.btn_label_no)).performClick()
        // Answering No should lead to the close account button.
        show(app.getString(R.string.btn_label_close_account))
        // the button sits below the small test screen's fold: it is pressed as an accessibility service does
        screen.clickText(app.getString(R.string.btn_label_close_account))
        idleUntil("the closure case") { compose.mainClock.advanceTimeByFrame(); server.data.cases.size == 3 }
        show(app.getString(R.string.account_closure_confirmation_your_request_number, server.data.cases.values.last().number))
    }

    /** Sign-in's forgotten login link, then one of the reset screen's two buttons: the card form it opens. */
    private fun forgotten(button: Int): AddLorvaRioActivity {
        // Each call opens sign-in from a fresh start.
        val signIn = openSignIn()
        // The forgotten link, found by its compose tag, opens the reset login details screen.
        compose.onNodeWithTag("forgot_username_or_password").performClick()
        val reset = next(signIn, ResetLoginDetailsActivity::class.java)
        reset.tap(button)
        return next(reset, AddLorvaRioActivity::class.java)
    }

    @Test
    fun aForgottenUsernameIsSentForTheCard() {
        val form = forgotten(R.id.reset_login_details_secondary_button)
        form.type(R.id.phone_input, "3085220012345670")
        form.type(R.id.name_input, "1234")
        form.tap(R.id.add_lorva_rio_third_button)
        idleUntil("the username mailed") { server.data.mail["alex.rivers@example.org"] == "traveller" }
    }

    @Test
    fun aForgottenUsernameWithAWrongCardSaysTheDetailsDontMatch() {
        val form = forgotten(R.id.reset_login_details_secondary_button)
        form.type(R.id.phone_input, "3085220012345670")
        form.type(R.id.name_input, "9999")
        form.tap(R.id.add_lorva_rio_third_button)
        // A wrong code should bring up the retry prompt instead of sending anything.
        idleUntil("the details-don't-match dialog") { dialogText(android.R.id.message) == app.getString(R.string.add_lorva_rio_message_show_retry_prompt) }
        // Nothing should have been mailed.
        assertTrue(server.data.mail.isEmpty())
    }

    @Test
    fun aForgottenPasswordIsResetWithTheSecretAnswer() {
        // The primary button leads to the password reset path, which needs the card number, its
        // code and a username.
        val form = forgotten(R.id.reset_login_details_primary_button)
        // a wrong security code: the details-don't-match dialog
        form.type(R.id.phone_input, "3085220012345670")
        form.type(R.id.name_input, "9999")
        form.type(R.id.address_input, "traveller")
        form.tap(R.id.add_lorva_rio_third_button)
        idleUntil("the details-don't-match dialog") { dialogText(android.R.id.message) == app.getString(R.string.add_lorva_rio_message_show_retry_prompt) }
        // The prompt is dismissed so the next check reads the next dialog.
        ShadowDialog.getLatestDialog().dismiss()
        form.type(R.id.name_input, "1234")
        form.type(R.id.address_input, "traveller")
        form.tap(R.id.add_lorva_rio_third_button)
        // The correct code leads to the secret question screen.
        val question = next(form, SecretQuestionActivity::class.java)
        // the account's own secret question is shown above the answer
        idleUntil("the secret question") { question.findViewById<TextView>(R.id.first_label)!!.let { it.isShown && it.text.toString() == server.data.customer.secretQuestion } }
        // the new password and its confirmation are typed hidden
        assertTrue(listOf(R.id.second_input, R.id.first_input).all { question.findViewById<EditText>(it)!!.transformationMethod is PasswordTransformationMethod })
        // a wrong answer is refused with its message, and the password stays
        question.type(R.id.third_input, "Kitten")
        question.type(R.id.second_input, "Harbour-2027")
        question.type(R.id.first_input, "Harbour-2027")
        question.tap(R.id.submit_button)
        idleUntil("the wrong answer's message") { dialogText(android.R.id.message) == app.getString(R.string.cancel_sensor_account_locked_dialogue_message) }
        // The stored password should still be the original one after the refused answer.
        assertEquals("Travel-2026", server.data.customer.password)
        ShadowDialog.getLatestDialog().dismiss()
        question.type(R.id.third_input, "Pixel")
        question.type(R.id.second_input, "Harbour-2027")
        question.type(R.id.first_input, "Harbour-2027")
        // a new password changed after its confirmation matched waits for the confirmation again
        question.type(R.id.second_input, "Harbour-2028")
        // Changing the new password after it matched its confirmation should disable submit until
        // they match again.
        assertFalse(question.findViewById<View>(R.id.submit_button)!!.isEnabled)
        question.type(R.id.second_input, "Harbour-2027")
        question.type(R.id.first_input, "Harbour-2027")
        question.tap(R.id.submit_button)
        // The correct answer and matching passwords should change the stored password.
        idleUntil("the new password") { server.data.customer.password == "Harbour-2027" }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() {
            // Installs the fake keystore once for the class, before any app start.
            FakeAndroidKeyStore.install()
            // a picked spinner item reaches its listener after layout, with the item's view, as on a device
            System.setProperty("robolectric.useRealSpinnerSelection", "true")
        }

        @AfterClass @JvmStatic
        fun spinnerSelection() {
            // Clears the process-wide property after the class, so test classes run later use
            // Robolectric's default spinner behaviour.
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }
}
