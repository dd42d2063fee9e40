/*
 * Runs the feedback details form screen. bindViews inflates the form into the processing container
 * and builds the bindings. The presenter then calls the view methods here to set up spinners, date
 * and time pickers, text inputs and the consent check box, and each of these registers a validator
 * in presenter.formState. Choices made in the spinners and pickers flow back into presenter fields
 * and into presenter.journey, and the shared calendar carries the chosen date and time. Camera,
 * gallery and follow-up screens report back through onActivityResult, which stores the attachment
 * path and shows a preview. selectSearchType opens a hint overlay fragment, and onBackPressed
 * closes it before ordinary back handling applies.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.details

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import app.binding.FeedbackFormBinding2 as FeedbackFormBinding
import app.binding.InnerGridBinding
import app.binding.PickerFormBinding
import inject.NullChecks
import app.feedback.details.AccessibilityFocusRunnable
import app.feedback.details.DismissPendingClickListener
import app.feedback.details.TextChangeListener
import app.feedback.details.ProgressIndicatorListener
import app.feedback.details.ToggleCheckClickListener
import app.feedback.details.SubmitErrorClickListener
import app.feedback.details.NestedProgressIndicatorListener
import app.feedback.details.StopDialogClickListener
import app.feedback.details.DateFieldClickListener
import app.billing.DialogHelper
import app.callbacks.lorvario.SwitchRunnable
import app.di8.ActivityModule
import app.di8.ProvideSurfaceFactory
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.navigation.ImageCompressor
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PermissionHandler
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import java.util.concurrent.Executor
import app.feedback.details.AttachFileClickListener
import app.feedback.details.CancelDialogAction
import app.feedback.details.CheckedChangeListener
import app.feedback.details.ClearFocusClickListener
import app.feedback.details.ClosePageClickListener
import app.feedback.details.ConfirmDialogAction
import app.feedback.details.DatePickerClickListener
import app.feedback.details.DialogButtonList
import app.feedback.details.DiscardClickListener
import app.feedback.details.ErrorFocusRunnable
import app.feedback.details.FeedbackDetailHintOverlayFragment
import app.feedback.details.FeedbackIdType
import app.feedback.details.ResetDialogAction
import app.feedback.details.ScrollToRectRunnable
import app.feedback.details.SubmitClickListener
import app.format.StringListAdapter
import app.format.SydneyDateFormat
import app.forms.ReferenceTextListener
import logging.AppLogger as CrashLogger
import mvp.BasePresenter
import app.session.ActionBarHost
import feedback3.FeedbackSubmitter
import toolbar.BaseActivity
import app.ui.KeyboardUtils
import app.validation.ConsentField as CheckBoxField
import app.validation.RequiredTextField
import app.validation.Validator
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.OptionGroupFilter
import au.com.calvelix.travel.application.presentation.common.views.InnerGridView
import au.com.calvelix.travel.application.presentation.common.views.SpinnerInputLayoutView
import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity
import au.com.calvelix.travel.application.presentation.help.feedback.success.FeedbackSuccessActivity
import au.com.calvelix.travel.application.presentation.help.feedback.viewimage.FeedbackViewImageOverlayActivity
import au.com.calvelix.travel.application.presentation.help.termsofuse.TermsOfUseActivity
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * View side of the feedback details screen, driven by FeedbackDetailsPresenter. It also receives
 * time picks through TimeSelectionListener and picker callbacks through PickerListener. Most view
 * methods read binding and presenter, so both must be assigned before the presenter starts calling
 * back.
 */
class FeedbackDetailsActivity : BaseActivity(), FeedbackDetailsPresenter.FeedbackDetailsView,
        TimePickerDialogFragment.TimeSelectionListener, ActionBarHost,
        PickerLayoutView.PickerListener {

    /**
     * Assigned directly in injectDependencies. Every view method here reads it, so reading it
     * before that assignment throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: FeedbackDetailsPresenter

    companion object {
        /**
         * Position of the blank placeholder row in each spinner. The item-selected listeners
         * ignore it, so picking the blank row never writes a value into the presenter.
         */
        const val DEFAULT_POSITION = 0
    }

    /**
     * Date and time being reported. setStartDate assigns it and onTimeSet changes it in place;
     * reading it before setStartDate runs throws UninitializedPropertyAccessException.
     */
    lateinit var calendar: Calendar
    /**
     * Each adapter is rebuilt whole whenever the presenter sends a new list. The on...Selected
     * methods read items by position from whichever adapter is current, so a position only has
     * meaning against that list.
     */
    lateinit var busNumberAdapter: StringListAdapter
    /**
     * Bus stop list. When onBusNumberSelected builds it, index 0 is the empty placeholder entry.
     */
    lateinit var busStopAdapter: StringListAdapter
    /**
     * Carriage list. onCarriageSelected writes its item into the same journey property that the
     * bus stop selection uses.
     */
    lateinit var carriageAdapter: StringListAdapter
    /**
     * Assigned in bindViews. onCreate, the listeners and every view method dereference it.
     */
    lateinit var binding: FeedbackFormBinding

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity. It runs the delayed focus and scroll runnables.
     */
    val handler = Handler()

    /**
     * Sets up the bus stop spinner for the on-demand flow. Its required field is stored as
     * presenter.busStopField, which onBusNumberSelected and onBusStopSelected write into, and it
     * is also added to formState for validation.
     */
    override fun showOnDemandDetails() {
        binding.details.busStopSpinner.setupSpinner(this, getString(R.string.feedback_details_up_spinner_2), getString(R.string.feedback_details_up_spinner_show_on_demand_details))
        // Positions at or below DEFAULT_POSITION are ignored, so moving back to the blank row
        // leaves the previous stop value in place.
        binding.details.busStopSpinner.getSpinner().onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position > DEFAULT_POSITION) {
                    onBusStopSelected(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // showError puts the message into the spinner prompt and applies
        // feedback_details_field_tint. clearError hands the reset to clearForm.
        val errorListener = object : Validator.ErrorListener {
            override fun showError(message: CharSequence) {
                binding.details.busStopSpinner.setPrompt(message)
                ViewCompat.setBackgroundTintList(binding.details.busStopSpinner.getSpinner(),
                        ColorStateList.valueOf(resources.getColor(R.color.feedback_details_field_tint)))
            }

            override fun clearError() {
                clearForm()
            }
        }
        // The id is the same one bindViews uses to find the bus stop spinner, which ties
        // validation to that view.
        val field = RequiredTextField(R.id.feedback_details_field_2, errorListener, presenter.resourcesSurface, true)
        presenter.busStopField = field
        presenter.formState.addValidator(field)
    }

    /**
     * Makes the hint grid visible and fills it with the given rows. Taps go to the listener the
     * caller supplies.
     */
    override fun showTransportOptions(list: ArrayList<HintItemAdapter.HintItemRow>, listener: DetailsResultListener) {
        binding.details.hintGrid.rootLayout.visibility = View.VISIBLE
        binding.details.hintGrid.gridView.adapter = HintItemAdapter(list, listener)
    }

    /**
     * Launches the camera only when all three hold: an app handles ACTION_IMAGE_CAPTURE, the
     * device reports a camera feature, and a target file exists. Otherwise nothing happens. The
     * output goes to a FileProvider content URI for that file. Every resolving camera package is
     * granted read and write access so it can write the photo there. The result comes back in
     * onActivityResult under request code 1.
     */
    override fun showAttachedFile(file: File?) {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(packageManager) != null && packageManager != null
                && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) && file != null) {
            val photoUri = FileProvider.getUriForFile(this, "au.com.calvelix.travel.provider", file)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            val resInfoList = packageManager.queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivityForResult(cameraIntent, 1)
        }
    }

    /**
     * Sets up the description input, with text changes going to TextChangeListener. The input is
     * registered as presenter.emailInput and added to formState.
     */
    override fun showDescriptionField(hintText: String?, promptText: String, contentDescriptionSuffix: Float) {
        binding.descriptionInput.setup(hintText,
                promptText,
                500,
                contentDescriptionSuffix,
                TextChangeListener(this),
                null)

        // Validation errors go to ProgressIndicatorListener. bindViews finds the description input
        // under the same id, feedback_details_field.
        val field = RequiredTextField(R.id.feedback_details_field, ProgressIndicatorListener(this), presenter.resourcesSurface, true)
        presenter.emailInput = field
        presenter.formState.addValidator(field)
    }

    /**
     * Resets the bus stop spinner: hides its hint, empties the prompt and applies
     * feedback_details_field_error_tint. It runs from the bus stop error listener's clearError and
     * at the end of onBusNumberSelected, so choosing a new bus number also resets the bus stop
     * spinner's display.
     */
    fun clearForm() {
        binding.details.busStopSpinner.setHintVisible(false)
        binding.details.busStopSpinner.setPrompt("")
        ViewCompat.setBackgroundTintList(binding.details.busStopSpinner.getSpinner(),
                ColorStateList.valueOf(resources.getColor(R.color.feedback_details_field_error_tint)))
    }

    /**
     * Hides the keyboard, then gives the agreement container the error background and shows the
     * agreement error text. enableInputs undoes both view changes.
     */
    override fun showSubmissionError() {
        KeyboardUtils.hideKeyboard(this)
        binding.agreementContainer.setBackgroundResource(R.drawable.feedback_details_agreement_container_background)
        binding.agreementError.visibility = View.VISIBLE
    }

    /**
     * Rebuilds the carriage adapter with pos preselected, selects pos in the spinner and then
     * calls onCarriageSelected directly. The call skips the position > DEFAULT_POSITION check in
     * the listener, so whatever item sits at pos is stored.
     */
    override fun setSelectedOption(pos: Int, list: List<String>) {
        carriageAdapter = StringListAdapter(layoutInflater,
                list,
                arrayListOf(),
                pos,
                getString(R.string.feedback_details_selected_option))

        binding.details.carriageSpinner.getSpinner().setAdapter(carriageAdapter)
        binding.details.carriageSpinner.getSpinner().setSelection(pos)

        onCarriageSelected(pos)
    }

    /**
     * Replaces the carriage list with index 0 selected. Unlike setSelectedOption, it writes no
     * value to the presenter or the journey.
     */
    override fun showOptions(list: List<String>) {
        carriageAdapter = StringListAdapter(layoutInflater,
                list,
                arrayListOf(),
                0,
                getString(R.string.feedback_details_selected_option))

        binding.details.carriageSpinner.getSpinner().setAdapter(carriageAdapter)
    }

    /**
     * Rebuilds the bus number adapter with initialMode preselected and runs onBusNumberSelected at
     * once, which also rebuilds the bus stop list for that number.
     */
    override fun showSelectableList(initialMode: Int, list: List<String>) {
        busNumberAdapter = StringListAdapter(layoutInflater,
                list,
                arrayListOf(),
                initialMode,
                getString(R.string.feedback_details_selectable_list))

        binding.details.busNumberSpinner.getSpinner().setAdapter(busNumberAdapter)
        binding.details.busNumberSpinner.getSpinner().setSelection(initialMode)
        onBusNumberSelected(initialMode)
    }

    /**
     * Rebuilds the bus stop list with initialMode selected and stores that stop.
     * onBusNumberSelected calls it with 1 when only one real stop exists, or with the index of the
     * stop saved earlier.
     */
    override fun updateSelectionList(initialMode: Int, list: List<String>) {
        busStopAdapter = StringListAdapter(layoutInflater,
                list,
                arrayListOf(),
                initialMode,
                getString(R.string.feedback_details_up_spinner_2))

        binding.details.busStopSpinner.getSpinner().setAdapter(busStopAdapter)
        binding.details.busStopSpinner.getSpinner().setSelection(initialMode)

        onBusStopSelected(initialMode)
    }

    /**
     * Configures the time picker with this activity as its PickerListener and wires taps to
     * DateFieldClickListener with the given calendar. Only the hour and minute of calendar are
     * used: onTimeSet writes them into the field calendar and keeps its date. So setStartDate must
     * already have run whenever a non-null calendar arrives here.
     */
    override fun setEndDate(calendar: Calendar?, hintText: String, promptText: String) {
        binding.details.timePicker.configure(this, hintText, promptText, R.drawable.feedback_details_elme_lin_set_end_date)
        binding.details.timePicker.setOnClickListener(DateFieldClickListener(this, calendar))
        if (calendar != null) {
            onTimeSet(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
        }
    }

    // Clearing the time picker drops the chosen time, so only the date is kept.
    override fun resetTime() {
        // Only the flag changes. journey.occurrenceDate and the field calendar still carry the
        // last hour and minute set.
        presenter.journey?.isTimeSet = false
    }

    /**
     * Copies the image at the given path into the device media store with no title or description.
     * A missing file is logged to CrashLogger and otherwise ignored. The camera branch of
     * onActivityResult calls it when no storage permission request is needed.
     */
    override fun attachFile(image: String) {
        try {
            MediaStore.Images.Media.insertImage(contentResolver, image, null, null)
        } catch (e: FileNotFoundException) {
            CrashLogger.log(e)
        }
    }

    /**
     * Falls back to a new calendar from SydneyDateFormat.newSydneyCalendar when none is given. The
     * same Calendar object becomes the field and journey.occurrenceDate, so later in-place time
     * changes from onTimeSet also show up on the journey. The picker shows the numeric date, while
     * its content description uses the day-ordinal form.
     */
    override fun setStartDate(calendar: Calendar?, hintText: String, promptText: String) {
        binding.details.datePicker.configure(null,
                hintText,
                promptText,
                R.drawable.feedback_details_elme_lin)
        val safeCalendar = calendar ?: SydneyDateFormat.newSydneyCalendar()
        this.calendar = safeCalendar
        val selectionText = SydneyDateFormat.NUMERIC_DATE_FORMAT.format(safeCalendar.time)
        val contentDescription = getString(R.string.feedback_details_content_description,
                SydneyDateFormat.formatDayOrdinalMonthYear(this.calendar.time))
        binding.details.datePicker.showSelection(selectionText, contentDescription, false)

        // Set only when a journey exists; the field calendar is assigned either way.
        presenter.journey?.occurrenceDate = this.calendar

        binding.details.datePicker.setOnClickListener(DatePickerClickListener(this))
    }

    override fun hideKeyboard() {
        // Sends a TYPE_VIEW_FOCUSED accessibility event from the add attachment button. This
        // reports focus to accessibility services and does not move input focus.
        binding.addAttachmentButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    override fun onRetryClick() {
        // Starts FeedbackSuccessActivity and leaves this screen on the back stack.
        startActivity(Intent(this, FeedbackSuccessActivity::class.java))
    }

    override fun showLoading() {
        // Opens the terms of use screen in the feedback flow with request code 3. onActivityResult
        // handles its return by clearing returningFromSettings and, with accessibility on,
        // refocusing the link text.
        TermsOfUseActivity.launch(this, TermsOfUseActivity.TermsOfUseFlow.FLOW_FEEDBACK_TERMS_OF_USE, 3)
    }

    override fun getBasePresenter(): BasePresenter {
        return presenter
    }

    /**
     * Shows the carriage spinner and sets it up in the same way as the other spinners. Picks above
     * DEFAULT_POSITION run onCarriageSelected, and the required field is stored as
     * presenter.carriageField.
     */
    override fun showOnDemandLoading() {
        binding.details.carriageSpinner.visibility = View.VISIBLE
        binding.details.carriageSpinner.setupSpinner(this, getString(R.string.feedback_details_selected_option), getString(R.string.feedback_details_up_spinner_show_on_demand_loading))
        binding.details.carriageSpinner.getSpinner().onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position > DEFAULT_POSITION) {
                    onCarriageSelected(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val errorListener = object : Validator.ErrorListener {
            override fun showError(message: CharSequence) {
                binding.details.carriageSpinner.setPrompt(message)
                ViewCompat.setBackgroundTintList(binding.details.carriageSpinner.getSpinner(),
                        ColorStateList.valueOf(resources.getColor(R.color.feedback_details_field_tint)))
            }

            // Clearing an error hides the hint, empties the prompt and applies
            // feedback_details_field_error_tint, which is the same reset clearForm performs for
            // the bus stop spinner.
            override fun clearError() {
                binding.details.carriageSpinner.setHintVisible(false)
                binding.details.carriageSpinner.setPrompt("")
                ViewCompat.setBackgroundTintList(binding.details.carriageSpinner.getSpinner(),
                        ColorStateList.valueOf(resources.getColor(R.color.feedback_details_field_error_tint)))
            }
        }
        // Uses the same id that bindViews uses to find the carriage spinner.
        val field = RequiredTextField(R.id.carriage_spinner, errorListener, presenter.resourcesSurface, true)
        presenter.carriageField = field
        presenter.formState.addValidator(field)
    }

    /**
     * Builds the presenter by hand from the app component. Each component getter result goes
     * through Preconditions.checkNotNull, which throws a NullPointerException on null, so a
     * missing dependency fails here rather than later inside the presenter. analyticsComponent and
     * feedbackNavigator are each fetched twice: once for the presenter and once for the submitter.
     */
    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        // DoubleCheck wraps the provider so that get caches its first result. The result is read
        // once here and passed to the presenter as its view.
        val view = DoubleCheck.provider(DetailsProvider(DetailsHolder(this))).get()
        val resourcesSurface = appComponent.resourcesSurface()
        val analytics = appComponent.analyticsComponent()
        Preconditions.checkNotNull(analytics)
        val feedbackRepository = appComponent.feedbackRepository()
        Preconditions.checkNotNull(feedbackRepository)
        val addressLookup = appComponent.addressLookup()
        Preconditions.checkNotNull(addressLookup)
        val appPreferences = appComponent.appPreferences()
        Preconditions.checkNotNull(appPreferences)
        val authRepository = appComponent.authRepository()
        Preconditions.checkNotNull(authRepository)
        val stringSupplier = appComponent.stringSupplier()
        Preconditions.checkNotNull(stringSupplier)
        val appServices = appComponent.appServices()
        Preconditions.checkNotNull(appServices)
        // This single DialogHelper is passed both to the submitter and to the presenter.
        val dialogHelper = DialogHelper(feedbackRepository, addressLookup, appPreferences, authRepository, stringSupplier, appServices)
        val navigator = appComponent.feedbackNavigator()
        Preconditions.checkNotNull(navigator)
        // AsyncTask.SERIAL_EXECUTOR is shared across the process. Tasks from both dispatchers run
        // one at a time, in submission order.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val taskDispatcher = ActivityTaskDispatcher(this, executor)
        val accessibility = AccessibilityAnnouncer(this)
        val permissions = PermissionHandler(this)
        val imageFiles = ImageCompressor(this)
        val prompts = PromptPresenter(this)
        val loadingOverlay = ProvideSurfaceFactory.create(ActivityModule(this), ActivityProvider(this))
        val toolbarComponent = ToolbarController(this)
        val navigationSurface = AppNavigator(this)
        val featureFlags = appComponent.featureFlags()
        Preconditions.checkNotNull(featureFlags)
        val configuration = appComponent.remoteConfig()
        Preconditions.checkNotNull(configuration)
        val recaptcha = appComponent.deviceInfoProvider()
        Preconditions.checkNotNull(recaptcha)
        val submitAnalytics = appComponent.analyticsComponent()
        Preconditions.checkNotNull(submitAnalytics)
        val sessionStore = appComponent.sessionManager()
        Preconditions.checkNotNull(sessionStore)
        val submitNavigator = appComponent.feedbackNavigator()
        Preconditions.checkNotNull(submitNavigator)
        // The submitter gets its own dispatcher and file store, but they share the same serial
        // executor as the presenter's dispatcher.
        val submitter = FeedbackSubmitter(configuration, recaptcha, submitAnalytics, sessionStore, dialogHelper,
                submitNavigator, appComponent.resourcesSurface(), ActivityTaskDispatcher(this, executor), ImageCompressor(this))
        // Assigning here overwrites the lateinit presenter field, so every later view method talks
        // to this instance.
        presenter = FeedbackDetailsPresenter(view, resourcesSurface, analytics, dialogHelper, navigator, taskDispatcher,
                accessibility, permissions, imageFiles, prompts, loadingOverlay, toolbarComponent, navigationSurface,
                featureFlags, submitter)
    }

    /**
     * Toggles focusability of the whole form container in both touch and non-touch mode. The
     * submit button itself is not changed here.
     */
    override fun setSubmitEnabled(focusable: Boolean) {
        binding.formContainer.isFocusable = focusable
        binding.formContainer.isFocusableInTouchMode = focusable
    }

    // Inflates the form into the container and binds every required view, failing on the first missing one
    override fun bindViews() {
        // The form is inflated with attachToRoot false and then added by hand, and only when the
        // container exists. Without the container the form view stays detached, but the bindings
        // below are still built from it.
        val container: ViewGroup? = findViewById(R.id.processing_container)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.feedback_details_form, container, false)
        if (container != null) {
            container.addView(view)
        }

        // Each lookup throws from missingView at the first absent id, so a layout change shows up
        // as a NullPointerException naming the missing resource.
        val linkText = ViewBindings.findChildViewById<Button>(view, R.id.feedback_contact_secondary_button)
                ?: throw missingView(view, R.id.feedback_contact_secondary_button)
        val agreementCheckBox = ViewBindings.findChildViewById<CheckBox>(view, R.id.agreement_check_box)
                ?: throw missingView(view, R.id.agreement_check_box)
        val headerLabel = ViewBindings.findChildViewById<TextView>(view, R.id.header_label)
                ?: throw missingView(view, R.id.header_label)
        // The inflated root is cast to LinearLayout; a different root type in the layout throws
        // ClassCastException here.
        val rootLayout = view as LinearLayout
        val descriptionInput = ViewBindings.findChildViewById<CharacterCountEditTextView>(view, R.id.feedback_details_field)
                ?: throw missingView(view, R.id.feedback_details_field)
        val descriptionCounter = ViewBindings.findChildViewById<TextView>(view, R.id.description_counter)
                ?: throw missingView(view, R.id.description_counter)
        // Checks only that this id exists. The button actually bound and given the click listener
        // is feedback_details_submit_button_2.
        if (ViewBindings.findChildViewById<TextView>(view, R.id.feedback_details_submit_button) == null) {
            throw missingView(view, R.id.feedback_details_submit_button)
        }
        val submitButton = ViewBindings.findChildViewById<Button>(view, R.id.feedback_details_submit_button_2)
                ?: throw missingView(view, R.id.feedback_details_submit_button_2)
        val attachmentLabel = ViewBindings.findChildViewById<TextView>(view, R.id.attachment_label)
                ?: throw missingView(view, R.id.attachment_label)
        val attachmentImage = ViewBindings.findChildViewById<ImageView>(view, R.id.attachment_image)
                ?: throw missingView(view, R.id.attachment_image)
        val attachmentContainer = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.attachment_container)
                ?: throw missingView(view, R.id.attachment_container)
        val overlayBackground = ViewBindings.findChildViewById<FrameLayout>(view, R.id.overlay_background)
                ?: throw missingView(view, R.id.overlay_background)
        val statusLabel = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_details_status_label)
                ?: throw missingView(view, R.id.feedback_details_status_label)
        val firstSection = ViewBindings.findChildViewById<LinearLayout>(view, R.id.first_section)
                ?: throw missingView(view, R.id.first_section)
        val secondSection = ViewBindings.findChildViewById<LinearLayout>(view, R.id.second_section)
                ?: throw missingView(view, R.id.second_section)
        val detailsView = ViewBindings.findChildViewById<View>(view, R.id.feedback_details_details_view)
                ?: throw missingView(view, R.id.feedback_details_details_view)

        // These children are looked up inside detailsView rather than the form root, and grid_view
        // inside gridRoot. An id that exists only elsewhere in the layout still counts as missing.
        val datePicker = ViewBindings.findChildViewById<PickerLayoutView>(detailsView, R.id.date_picker)
                ?: throw missingView(detailsView, R.id.date_picker)
        val busNumberSpinner = ViewBindings.findChildViewById<SpinnerInputLayoutView>(detailsView, R.id.bus_number_spinner)
                ?: throw missingView(detailsView, R.id.bus_number_spinner)
        val busStopSpinner = ViewBindings.findChildViewById<SpinnerInputLayoutView>(detailsView, R.id.feedback_details_field_2)
                ?: throw missingView(detailsView, R.id.feedback_details_field_2)
        val optionLabelOne = ViewBindings.findChildViewById<TextView>(detailsView, R.id.option_label_one)
                ?: throw missingView(detailsView, R.id.option_label_one)
        val timePicker = ViewBindings.findChildViewById<PickerLayoutView>(detailsView, R.id.feedback_details_time_picker)
                ?: throw missingView(detailsView, R.id.feedback_details_time_picker)
        val optionLabelTwo = ViewBindings.findChildViewById<TextView>(detailsView, R.id.option_label_two)
                ?: throw missingView(detailsView, R.id.option_label_two)
        val referenceInput = ViewBindings.findChildViewById<CharacterCountEditTextView>(detailsView, R.id.reference_input)
                ?: throw missingView(detailsView, R.id.reference_input)
        val carriageSpinner = ViewBindings.findChildViewById<SpinnerInputLayoutView>(detailsView, R.id.carriage_spinner)
                ?: throw missingView(detailsView, R.id.carriage_spinner)
        val gridRoot = ViewBindings.findChildViewById<View>(detailsView, R.id.grid_root)
                ?: throw missingView(detailsView, R.id.grid_root)
        val gridView = ViewBindings.findChildViewById<InnerGridView>(gridRoot, R.id.grid_view)
                ?: throw missingView(gridRoot, R.id.grid_view)
        // gridRoot is cast to LinearLayout to build the inner grid binding.
        val hintGrid = InnerGridBinding(gridRoot as LinearLayout, gridView)
        val optionLabelThree = ViewBindings.findChildViewById<TextView>(detailsView, R.id.option_label_three)
                ?: throw missingView(detailsView, R.id.option_label_three)
        val detailsLayout = detailsView as LinearLayout
        val details = PickerFormBinding(detailsLayout, datePicker, busNumberSpinner, busStopSpinner,
                optionLabelOne, timePicker, optionLabelTwo, referenceInput, carriageSpinner, hintGrid,
                optionLabelThree, detailsLayout)

        val footerText = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_topic_empty_text)
                ?: throw missingView(view, R.id.feedback_topic_empty_text)
        val titleLabel = ViewBindings.findChildViewById<TextView>(view, R.id.title_label)
                ?: throw missingView(view, R.id.title_label)

        // rootLayout fills two slots of the binding.
        binding = FeedbackFormBinding(rootLayout, linkText, agreementCheckBox, headerLabel, rootLayout,
                descriptionInput, descriptionCounter, submitButton, attachmentLabel, attachmentImage,
                attachmentContainer, overlayBackground, statusLabel, firstSection,
                secondSection, details, footerText, titleLabel)

        // The listeners are attached only after binding is assigned, because the following lines
        // reach the views through it. super.bindViews runs last.
        submitButton.setOnClickListener(SubmitClickListener(this))
        binding.addAttachmentButton.setOnClickListener(DismissPendingClickListener(this))
        binding.closePageButton.setOnClickListener(ClosePageClickListener(this))
        binding.hintMessageText.setOnClickListener(ToggleCheckClickListener(this))
        binding.linkText.setOnClickListener(ClearFocusClickListener(this))
        binding.agreementCheckBox.setOnCheckedChangeListener(CheckedChangeListener(this))
        super.bindViews()
    }

    /**
     * Builds the exception that bindViews throws. getResourceName itself throws
     * Resources.NotFoundException when the id is not a known resource.
     */
    private fun missingView(root: View, id: Int): NullPointerException {
        val resourceName = root.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun showKeyboard() {
        // Starts FeedbackContactActivity. No keyboard is involved.
        startActivity(Intent(this, FeedbackContactActivity::class.java))
    }

    override fun showDetailsFields() {
        // Resets the agreement check box to unchecked, then registers it as
        // presenter.fileAttachment with validation results going to FeedbackDialogListener.
        binding.agreementCheckBox.isChecked = false
        val id = binding.agreementCheckBox.id
        val field = CheckBoxField(id, FeedbackDialogListener(presenter), presenter.resourcesSurface, true)
        presenter.fileAttachment = field
        presenter.formState.addValidator(field)
        // The field value, or false when it is null, is handed to presenter.showUploadResult.
        val agreed = presenter.fileAttachment?.value ?: false
        presenter.showUploadResult(agreed)
    }

    override fun showMessage(message: String) {
        // Sets only the content description of the hint message text; its visible text is not
        // changed.
        binding.hintMessageText.contentDescription = message
    }

    override fun onRefreshClick() {
        // Plain message dialog. Its single button has a null listener, so it only dismisses.
        AlertDialog.Builder(this)
                .setMessage(R.string.stop_search_error_search_text)
                .setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null)
                .show()
    }

    override fun showDelayed(delay: Long) {
        // Runs ErrorFocusRunnable after delay milliseconds on the activity's handler.
        handler.postDelayed(ErrorFocusRunnable(this), delay)
    }

    /**
     * Looks the view up in the whole activity and throws a NullPointerException if the id is
     * absent. The rectangle spans the view in its own coordinates; for example, a 300 by 80 view
     * gives (0,0)-(300,80). The scroll is posted, so it runs on a later turn of the looper and not
     * inside the caller.
     */
    override fun focusView(@IdRes viewResId: Int) {
        val view = findViewById<View>(viewResId)!!
        val area = Rect(0, 0, view.width, view.height)

        handler.post(ScrollToRectRunnable(view, area))
    }

    override fun selectSearchType(idType: FeedbackIdType) {
        // Hides the keyboard and clears focus, then builds the hint overlay content for the given
        // id type and shows it over the form.
        KeyboardUtils.hideKeyboard(this)
        if (currentFocus != null) {
            currentFocus!!.clearFocus()
        }

        val feedbackDetailHintOverlayFragment = FeedbackDetailHintOverlayFragment()

        // The when is an expression over the enum, so adding a FeedbackIdType without a branch
        // stops compilation. BUS_DRIVER_NUMBER carries two text pairs, and the other five types
        // carry three each.
        val viewModel = when (idType) {
            FeedbackIdType.TRAIN_CARRIAGE_ID -> FeedbackDetailHintOverlayFragment.ViewModel(R.drawable.feedback_details_hint_view_model_5, ImageView.ScaleType.FIT_END,
                    R.color.feedback_hint_background_3, R.string.feedback_details_hint_view_model_4_5,
                    arrayListOf(R.string.feedback_details_hint_view_model_5_21 to R.string.feedback_details_hint_view_model_5_20,
                            R.string.feedback_details_hint_view_model_5_23 to R.string.feedback_details_hint_view_model_5_22,
                            R.string.feedback_details_select_search_type_9 to R.string.feedback_details_select_search_type_8))
            FeedbackIdType.REGIONAL_TRAIN_CARRIAGE_ID -> FeedbackDetailHintOverlayFragment.ViewModel(R.drawable.feedback_details_hint_view_model_4, ImageView.ScaleType.FIT_END,
                    R.color.feedback_hint_background_1, R.string.feedback_details_hint_view_model_4_4,
                    arrayListOf(R.string.feedback_details_hint_view_model_5_17 to R.string.feedback_details_hint_view_model_5_16,
                            R.string.feedback_details_hint_view_model_5_19 to R.string.feedback_details_hint_view_model_5_18,
                            R.string.feedback_details_select_search_type_7 to R.string.feedback_details_select_search_type_6))
            FeedbackIdType.METRO_CARRIAGE_ID -> FeedbackDetailHintOverlayFragment.ViewModel(R.drawable.feedback_details_hint_view_model_3, ImageView.ScaleType.FIT_CENTER,
                    R.color.feedback_hint_background_4, R.string.feedback_details_hint_view_model_4_3,
                    arrayListOf(R.string.feedback_details_hint_view_model_5_13 to R.string.feedback_details_hint_view_model_5_12,
                            R.string.feedback_details_hint_view_model_5_15 to R.string.feedback_details_hint_view_model_5_14,
                            R.string.feedback_details_select_search_type_5 to R.string.feedback_details_select_search_type_4))
            FeedbackIdType.BUS_NUMBER -> FeedbackDetailHintOverlayFragment.ViewModel(R.drawable.feedback_details_hint_view_model, ImageView.ScaleType.FIT_END,
                    R.color.feedback_hint_background_2, R.string.feedback_details_hint_view_model_4_select_search_type,
                    arrayListOf(R.string.feedback_details_hint_view_model_5_5 to R.string.feedback_details_hint_view_model_5_4,
                            R.string.feedback_details_hint_view_model_5_7 to R.string.feedback_details_hint_view_model_5_6,
                            R.string.feedback_details_select_search_type_3 to R.string.feedback_details_select_search_type_2))
            FeedbackIdType.BUS_DRIVER_NUMBER -> FeedbackDetailHintOverlayFragment.ViewModel(R.drawable.feedback_details_hint_view_model_select_search_type, ImageView.ScaleType.FIT_CENTER,
                    R.color.feedback_hint_background_2, R.string.feedback_details_hint_view_model_4,
                    arrayListOf(R.string.feedback_details_hint_view_model_5_select_search_type to R.string.feedback_details_hint_view_model_5,
                            R.string.feedback_details_hint_view_model_5_3 to R.string.feedback_details_hint_view_model_5_2))
            FeedbackIdType.BUS_STOP -> FeedbackDetailHintOverlayFragment.ViewModel(R.drawable.feedback_details_hint_view_model_2, ImageView.ScaleType.FIT_CENTER,
                    R.color.feedback_hint_background_2, R.string.feedback_details_hint_view_model_4_2,
                    arrayListOf(R.string.feedback_details_hint_view_model_5_9 to R.string.feedback_details_hint_view_model_5_8,
                            R.string.feedback_details_hint_view_model_5_11 to R.string.feedback_details_hint_view_model_5_10,
                            R.string.feedback_details_select_search_type_select_search_type to R.string.feedback_details_select_search_type))
        }
        feedbackDetailHintOverlayFragment.viewModel = viewModel
        // The fragment goes into processing_container, the same container that bindViews added the
        // form to. onBackPressed looks up the tag and the back stack name to close it.
        supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(au.com.calvelix.travel.application.R.anim.hint_overlay_fade_in, 0)
                .replace(R.id.processing_container, feedbackDetailHintOverlayFragment, "FeedbackDetailHintOverlayFragment")
                .addToBackStack("FeedbackDetailHintOverlayFragment")
                .show(feedbackDetailHintOverlayFragment)
                .commit()
        // The action bar is hidden and the toolbar component expanded only when an action bar
        // exists. onBackPressed shows the bar again and calls showLoading on the toolbar
        // component.
        if (supportActionBar != null) {
            supportActionBar!!.hide()
            presenter.mToolbarComponent.expand()
        }
        // Made visible together with the overlay; onBackPressed hides it again.
        binding.overlayBackground.visibility = View.VISIBLE
    }

    // Stores the chosen bus number and reloads the bus stops that belong to it
    fun onBusNumberSelected(busNumberId: Int) {
        // getItem and the later selectedIndex both use the position in the current bus number
        // adapter.
        val item = busNumberAdapter.getItem(busNumberId)
        presenter.busNumberField?.setValue(item)
        presenter.journey?.taxonomyLevelTwoName = item
        // clearFields runs before the stop list is rebuilt, which makes the bus stop spinner
        // visible.
        val view = presenter.mViewSurface
        view.clearFields()
        val filter = OptionGroupFilter(presenter.feedbackNavigator.selectedItems)
        val entries = filter.filter(presenter.journey?.topic, item)
        // The stop names are filtered by the feedback's topic and the chosen bus number.
        val busStops = entries.map { it.name }.toMutableList()
        // Example: the names ["Stop B", "Stop A"] become ["", "Stop A", "Stop B"]. The empty
        // string sorts before any other, so index 0 stays the blank placeholder after sorting.
        busStops.add(0, "")
        busStops.sort()
        // A size of 2 means one real stop, which is selected automatically at index 1.
        if (busStops.size == 2) {
            view.updateSelectionList(1, busStops)
        } else {
            // indexOf gives -1 when the saved stop is not in the new list. Both -1 and 0 (the
            // blank row) reset the stop, while any index from 1 up keeps the saved stop; in the
            // example above, a saved "Stop B" gives 2. With no entries the list is just [""],
            // which takes the reset path.
            val index = busStops.indexOf(presenter.journey?.taxonomyLevelThreeName)
            if (index < 1) {
                view.showDropdown(busStops)
                presenter.busStopField?.setValue(null)
                // Clears both the validator value and the journey property, so a stop saved for a
                // previous bus number does not survive.
                presenter.journey?.taxonomyLevelThreeName = null
            } else {
                view.updateSelectionList(index, busStops)
            }
        }
        // Runs after the stop list is rebuilt, so the bus stop spinner ends with its prompt
        // emptied. Then the bus number adapter marks busNumberId as selected and redraws.
        clearForm()
        busNumberAdapter.selectedIndex = busNumberId
        binding.details.busNumberSpinner.setHintVisible(true)
        busNumberAdapter.notifyDataSetChanged()
    }

    override fun showOptionsList(list: List<String>) {
        // Replaces the bus number list with index 0 selected. Unlike showSelectableList, it does
        // not run onBusNumberSelected, so the bus stop list is not rebuilt.
        busNumberAdapter = StringListAdapter(layoutInflater,
                list,
                arrayListOf(),
                0,
                getString(R.string.feedback_details_selectable_list))

        binding.details.busNumberSpinner.getSpinner().setAdapter(busNumberAdapter)
    }

    /**
     * Stores the chosen stop in both the validator field and journey.taxonomyLevelThreeName, then
     * marks the row selected and redraws the adapter.
     */
    fun onBusStopSelected(busStopId: Int) {
        val item = busStopAdapter.getItem(busStopId)
        presenter.busStopField?.setValue(item)
        presenter.journey?.taxonomyLevelThreeName = item
        busStopAdapter.selectedIndex = busStopId
        binding.details.busStopSpinner.setHintVisible(true)
        busStopAdapter.notifyDataSetChanged()
    }

    override fun dismissProgress() {
        // Runs the superclass back behaviour directly, skipping this class's onBackPressed
        // override, so neither the overlay check nor the loading check applies.
        super.onBackPressed()
    }

    override fun showNoPermission() {
        // Two-button dialog. The positive button goes to AttachFileClickListener and the negative
        // one to DiscardClickListener.
        AlertDialog.Builder(this)
                .setTitle(getString(R.string.feedback_details_title))
                .setPositiveButton(getString(R.string.feedback_details_positive_button), AttachFileClickListener(this))
                .setNegativeButton(getString(R.string.feedback_details_negative_button), DiscardClickListener(this))
                .show()
    }

    override fun hideOptions() {
        // Sets up the bus number spinner. A pick above DEFAULT_POSITION runs onBusNumberSelected,
        // which reloads the bus stops. The required field becomes presenter.busNumberField, which
        // onBusNumberSelected writes into.
        binding.details.busNumberSpinner.setupSpinner(this, getString(R.string.feedback_details_selectable_list), getString(R.string.feedback_details_up_spinner))
        binding.details.busNumberSpinner.getSpinner().onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position > DEFAULT_POSITION) {
                    onBusNumberSelected(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val errorListener = object : Validator.ErrorListener {
            override fun showError(message: CharSequence) {
                binding.details.busNumberSpinner.setPrompt(message)
                ViewCompat.setBackgroundTintList(binding.details.busNumberSpinner.getSpinner(),
                        ColorStateList.valueOf(resources.getColor(R.color.feedback_details_field_tint)))
            }

            override fun clearError() {
                binding.details.busNumberSpinner.setHintVisible(false)
                binding.details.busNumberSpinner.setPrompt("")
                ViewCompat.setBackgroundTintList(binding.details.busNumberSpinner.getSpinner(),
                        ColorStateList.valueOf(resources.getColor(R.color.feedback_details_field_error_tint)))
            }
        }
        val field = RequiredTextField(R.id.bus_number_spinner, errorListener, presenter.resourcesSurface, true)
        presenter.busNumberField = field
        presenter.formState.addValidator(field)
    }

    /**
     * Writes to journey.taxonomyLevelThreeName, the same property the bus stop selection uses, so
     * the journey holds whichever of the two was picked last.
     */
    fun onCarriageSelected(carriageId: Int) {
        val item = carriageAdapter.getItem(carriageId)
        presenter.carriageField?.setValue(item)
        presenter.journey?.taxonomyLevelThreeName = item
        carriageAdapter.selectedIndex = carriageId
        binding.details.carriageSpinner.setHintVisible(true)
        carriageAdapter.notifyDataSetChanged()
    }

    // Applies the picked time to the selected date and shows it in 12-hour form
    override fun onTimeSet(hour: Int, minute: Int) {
        // The local refers to the same Calendar object as the field, so set changes it in place.
        // That also changes journey.occurrenceDate whenever setStartDate placed that object there.
        val calendar = calendar
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hour, minute)
        val markers = SydneyDateFormat.AM_PM_STRINGS
        // Worked values: hour 13 and minute 5 give hourOfHalfDay 1 and the text "1:05" followed by
        // markers[1]. Hour 0 gives 0, shown as 12 with markers[0]. Hour 12 gives 0 as well, shown
        // as 12 with markers[1].
        val suffix = if (hour < 12) markers[0] else markers[1]
        val hourOfHalfDay = hour % 12
        val displayHour = if (hourOfHalfDay != 0) hourOfHalfDay else 12
        // Locale.US keeps the digits in ASCII form whatever the device locale is.
        val selectionText = String.format(Locale.US, "%d:%02d%s", displayHour, minute, suffix)
        binding.details.timePicker.showSelection(selectionText, getString(R.string.feedback_details_accessibility_text, selectionText), true)
        val feedback = presenter.journey
        // With no journey the time is shown in the picker but not recorded in the presenter.
        if (feedback != null) {
            feedback.isTimeSet = true
            feedback.occurrenceDate = calendar
        }
    }

    override fun showDropdown(list: List<String>) {
        // Replaces the bus stop list with index 0 selected and stores nothing. onBusNumberSelected
        // calls it when the saved stop is missing and clears the stop value itself.
        busStopAdapter = StringListAdapter(layoutInflater,
                list,
                arrayListOf(),
                0,
                getString(R.string.feedback_details_up_spinner_2))

        binding.details.busStopSpinner.getSpinner().setAdapter(busStopAdapter)
    }

    override fun showStep(text: String) {
        // Puts the text into the header text view.
        binding.headerText.text = text
    }

    fun openImageOverlay() {
        val intent = Intent(this, FeedbackViewImageOverlayActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP together, an existing overlay activity in the task is
        // reused and anything above it is finished, rather than a second copy being started.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    fun focusLinkText() {
        // Sends a TYPE_VIEW_FOCUSED accessibility event from the link text. onActivityResult calls
        // it 1500 ms after the terms of use screen returns, when accessibility is on.
        binding.linkText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    override fun showNoAttachment() {
        // Hides the preview and its container and shows the add attachment button;
        // showAttachmentImage does the reverse.
        binding.attachmentImage.visibility = View.GONE
        binding.attachmentContainer.visibility = View.GONE
        binding.addAttachmentButton.visibility = View.VISIBLE
    }

    override fun showPermissionRationale() {
        // Opens an image picker over external media storage with request code 2. onActivityResult
        // copies the chosen Uri into an app file.
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(pickIntent, 2)
    }

    override fun onBackClick() {
        // Confirmation dialog. The negative button goes to StopDialogClickListener and the
        // positive one to SubmitErrorClickListener.
        AlertDialog.Builder(this)
                .setTitle(R.string.feedback_details_title_on_back_click)
                .setMessage(R.string.feedback_details_message_on_back_click)
                .setNegativeButton(R.string.feedback_details_negative_button_on_back_click, StopDialogClickListener(this))
                .setPositiveButton(R.string.feedback_details_positive_button_on_back_click, SubmitErrorClickListener(this))
                .show()
    }

    override fun animateView(delay: Long, view: View) {
        // Posts AccessibilityFocusRunnable for the given view after delay ms. onBackPressed uses
        // it with 1500 ms to return accessibility focus to the selected grid item.
        handler.postDelayed(AccessibilityFocusRunnable(view), delay)
    }

    // 1: camera photo, 2: gallery image, 3: terms of use, 168: submission follow-up
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // On RESULT_OK with a journey and a pending path: the path is stored on the journey,
        // written through fileSurface, previewed, and saved through a request. The file then goes
        // either to attachFile or to a permission request. On any other result, the pending path
        // is passed to fileSurface.setTag.
        if (1 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                val feedback = presenter.journey
                if (feedback != null) {
                    // pendingFilePath is copied to the journey before it is checked for null, so a
                    // null pending path clears any earlier image path.
                    feedback.imageFilePath = presenter.pendingFilePath
                    val path = presenter.pendingFilePath
                    if (path != null) {
                        val file = File(path)
                        try {
                            // An IOException here is only printed; the preview and the save
                            // request still go ahead.
                            presenter.fileSurface.writeTo(file, path)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        val imagePath = "file://" + path
                        val view = presenter.mViewSurface
                        view.showAttachmentImage(imagePath)
                        presenter.feedbackNavigator.setLastLocation(feedback)
                        // Both callbacks are empty, so the save's success or failure is not
                        // reported. The subscription is added to presenter.disposables.
                        val upload = presenter.dispatcherSurface.createRequest(presenter.useCaseFactory.saveFeedback(feedback)).subscribe({ }, { })
                        presenter.disposables.add(upload)
                        val permissions = presenter.mPermissionsComponent
                        // The permission request uses code 1 with the presenter as its callback.
                        // Only when systemSurface.isEnabled() returns true or the permission is
                        // already held does the file go straight to attachFile.
                        if (!presenter.systemSurface.isEnabled()
                                && !permissions.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            permissions.requestPermissions(1, presenter, "android.permission.WRITE_EXTERNAL_STORAGE")
                        } else {
                            view.attachFile(path)
                        }
                        // Set to false only when a pending path existed; a cancelled capture
                        // leaves the flag unchanged.
                        presenter.shouldRefresh = false
                    }
                }
            } else {
                // Nothing on the journey changes in this branch.
                presenter.fileSurface.setTag(presenter.pendingFilePath)
            }
        } else if (3 == requestCode) {
            presenter.returningFromSettings = false
            if (presenter.mAccessibilityComponent.isEnabled()) {
                // Uses a new Handler created here rather than the activity's handler field.
                Handler().postDelayed({ focusLinkText() }, 1500L)
            }
        } else if (2 == requestCode && resultCode == Activity.RESULT_OK) {
            val data = intent!!.data
            if (data != null) {
                // The picked image is copied into a new file owned by the app. If copying fails,
                // the file is dropped and not attached, and the form is still refreshed.
                val file = presenter.fileSurface.getFile()
                // pendingFilePath is replaced only when fileSurface returns a file. When it
                // returns null, nothing else in this branch runs and the previous pending path
                // stays.
                if (file != null) {
                    presenter.pendingFilePath = file.absolutePath
                }
                if (file != null) {
                    presenter.journey?.imageFilePath = presenter.pendingFilePath
                    try {
                        presenter.fileSurface.copyFrom(data, file)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // On copy failure the partial file is deleted and both path references are
                        // set to null, so the journey is not left pointing at that file.
                        file.delete()
                        presenter.journey?.imageFilePath = null
                        presenter.pendingFilePath = null
                    }
                    // After a failed copy the path is null, so no preview is shown, but
                    // setLastLocation still runs with the journey.
                    val path = presenter.pendingFilePath
                    if (path != null) {
                        presenter.mViewSurface.showAttachmentImage("file://" + path)
                    }
                    presenter.feedbackNavigator.setLastLocation(presenter.journey)
                    presenter.shouldRefresh = false
                }
            }
        } else if (168 == requestCode) {
            // On RESULT_OK with accessibility on, SwitchRunnable is posted on the presenter's
            // handler after 1500 ms. The result message is announced in every RESULT_OK case. Any
            // other result sets shouldRefresh to false.
            if (resultCode == Activity.RESULT_OK) {
                if (presenter.mAccessibilityComponent.isEnabled()) {
                    presenter.handler.postDelayed(SwitchRunnable(presenter.mViewSurface, 1), 1500L)
                }
                val message = presenter.resourcesSurface.getString(R.string.feedback_details_message_on_activity_result)
                presenter.mAccessibilityComponent.announce(message)
            } else {
                presenter.shouldRefresh = false
            }
        }
    }

    /**
     * Back closes the hint overlay first when its fragment is present. Otherwise back is ignored
     * while the loading state is shown. In all remaining cases it goes through dismissProgress to
     * the superclass back behaviour.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentByTag("FeedbackDetailHintOverlayFragment") != null) {
            val fragment = supportFragmentManager.findFragmentByTag("FeedbackDetailHintOverlayFragment")
            // The back stack entry is popped and the fragment is also removed in a separate
            // transaction. Both are asynchronous and are carried out after this method returns.
            supportFragmentManager.popBackStack()

            supportFragmentManager
                    .beginTransaction()
                    .remove(fragment!!)
                    .hide(fragment)
                    .commit()

            // The grid item tagged "selected_item" has its tag cleared so that the lookup does not
            // find it again later. The form container then takes focus, and with accessibility on
            // the item gets accessibility focus 1500 ms later.
            val viewToFocus = binding.details.hintGrid.gridView.findViewWithTag<View>("selected_item")
            if (viewToFocus != null) {
                viewToFocus.tag = null
                binding.formContainer.requestFocus()
                if (presenter.mAccessibilityComponent.isEnabled()) {
                    presenter.mViewSurface.animateView(1500L, viewToFocus)
                }
            }

            presenter.mToolbarComponent.showLoading()

            if (supportActionBar != null) {
                supportActionBar!!.show()
            }
            // Hidden here because selectSearchType made it visible when the overlay opened.
            binding.overlayBackground.visibility = View.GONE
        } else if (!presenter.mLoadingStateComponent.isLoadingShown) {
            presenter.mViewSurface.dismissProgress()
        }
    }

    /**
     * binding must already be assigned by bindViews at this point; otherwise the lateinit access
     * below throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)
        val drawable = AppCompatResources.getDrawable(this, R.drawable.feedback_details_drawable)
        // Places the drawable on the left of the add attachment button at its intrinsic size.
        binding.addAttachmentButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        val linkText = binding.linkText
        // OR-ing keeps the existing paint flags and adds underlining.
        linkText.paintFlags = linkText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home button goes through the same back handling, so it also closes the
            // hint overlay first.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Three-button dialog. prepareLayout must run before create, because the custom view has to be
     * on the builder when the dialog is built. DialogButtonList receives both the dialog and that
     * layout, and the buttons are added in the order shown.
     */
    fun showProgress() {
        val groupBuilder = AlertDialog.Builder(this)
                .setTitle(R.string.feedback_details_title_show_progress)
                .setMessage(R.string.feedback_details_message)

        val layout = prepareLayout(groupBuilder)
        val dialog = groupBuilder.create()
        val dialogButtonList = DialogButtonList(dialog, layout)

        dialogButtonList.addButton(R.string.feedback_details_text_2, ConfirmDialogAction(this))
        dialogButtonList.addButton(R.string.feedback_details_text_show_progress, ResetDialogAction(this))
        dialogButtonList.addButton(R.string.feedback_details_text, CancelDialogAction())

        dialog.show()
    }

    /**
     * Creates a vertical LinearLayout, full width and wrap-content height, with content aligned
     * right and centred vertically. It is padded left, right and bottom by
     * scan_results_mode_padding with no top padding, and set as the builder's custom view.
     */
    private fun prepareLayout(builder: AlertDialog.Builder): LinearLayout {
        val context = builder.context
        val customViewLayout = LinearLayout(context)
        customViewLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        customViewLayout.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        val oneAndAHalfGrid = builder.context.resources.getDimensionPixelSize(R.dimen.scan_results_mode_padding)
        customViewLayout.setPadding(oneAndAHalfGrid, 0, oneAndAHalfGrid, oneAndAHalfGrid)
        customViewLayout.orientation = LinearLayout.VERTICAL
        builder.setView(customViewLayout)
        return customViewLayout
    }

    /**
     * Message dialog for the given text, with a single dismiss-only button whose label matches
     * onRefreshClick.
     */
    override fun onCaseClick(message: String) {
        AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.runtime_permission_run_time_permission_educational_screen, null)
                .show()
    }

    override fun showErrorMessage(message: String) {
        // Announces the message through accessibility; nothing visible changes.
        binding.hintMessageText.announceForAccessibility(message)
    }

    /**
     * Sets up the reference input and registers it as presenter.phoneNumberInput. It is required
     * unless journey.mode equals "On Demand". A null journey also makes it required, because null
     * differs from that string.
     */
    override fun setupPrompt(hintText: String, promptText: String, contentDescriptionSuffix: Float) {
        binding.details.referenceInput.setup(hintText,
                promptText,
                100,
                contentDescriptionSuffix,
                ReferenceTextListener(this),
                null)

        val errorListener = NestedProgressIndicatorListener(this)
        val required = presenter.journey?.mode != "On Demand"
        val field = RequiredTextField(R.id.reference_input, errorListener, presenter.resourcesSurface, required)
        presenter.phoneNumberInput = field
        presenter.formState.addValidator(field)
    }

    override fun enableInputs() {
        // Reverses showSubmissionError: normal container background and hidden agreement error.
        binding.agreementContainer.setBackgroundResource(R.drawable.feedback_details_agreement_container_background_enable_inputs)
        binding.agreementError.visibility = View.GONE
    }

    override fun showTitleBar() {
        binding.details.optionLabelsContainer.visibility = View.VISIBLE
        // Content descriptions are lower-cased with the device default locale, so that locale's
        // casing rules apply, for example the dotted and dotless i in Turkish.
        binding.details.firstOptionLabel.contentDescription = getString(R.string.feedback_details_content_description_show_title_bar).toLowerCase(Locale.getDefault())
        binding.details.secondOptionLabel.contentDescription = getString(R.string.feedback_details_content_description_2).toLowerCase(Locale.getDefault())
        binding.details.thirdOptionLabel.contentDescription = getString(R.string.feedback_details_content_description_3).toLowerCase(Locale.getDefault())
        binding.titleText.setText(R.string.feedback_details_title_text)
        binding.subtitleText.setText(R.string.feedback_details_subtitle_text)
        binding.descriptionLabel.setText(R.string.feedback_details_description_label)
    }

    fun refreshState() {
        // Sends a TYPE_VIEW_FOCUSED accessibility event from the close page button and changes
        // nothing else.
        binding.closePageButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * Picasso resize with width 0 keeps the aspect ratio from the target height, and onlyScaleDown
     * leaves smaller images untouched. For example, if the dimension resolves to 800 px, a 3000 by
     * 4000 photo loads as 600 by 800, while a 400 by 300 image keeps its size. Loading is
     * asynchronous, but the container is made visible right away.
     */
    override fun showAttachmentImage(imagePath: String) {
        binding.attachmentImage.visibility = View.VISIBLE
        val picasso = Picasso.get().load(imagePath)
        val maxImageDimension = resources.getDimension(R.dimen.feedback_details_max_image_dimension).toInt()
        picasso.resize(0, maxImageDimension)
                .onlyScaleDown()
                .centerInside()
                .into(binding.attachmentImage)
        binding.attachmentContainer.visibility = View.VISIBLE
        binding.addAttachmentButton.visibility = View.GONE
    }

    override fun clearFields() {
        // Only makes the bus stop spinner visible and clears no values. onBusNumberSelected calls
        // it before rebuilding the stop list.
        binding.details.busStopSpinner.visibility = View.VISIBLE
    }
}
