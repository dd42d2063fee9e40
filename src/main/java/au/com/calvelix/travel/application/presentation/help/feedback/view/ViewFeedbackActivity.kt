/*
 * Shows the details of one feedback case as the passive view of FeedbackDetailPresenter: the
 * presenter calls the show, hide, set and add methods, and these write into views held by a
 * CaseStatusBinding. injectDependencies builds the presenter by hand from the App component.
 * setUpLayout inflates the case layout, checks that every required child view exists and builds
 * the binding. Because binding is lateinit, any view method called before setUpLayout throws. The
 * delete menu item runs a FeedbackSyncedTask through the presenter's dispatcher, and the back
 * action first closes the case status overlay fragment if one is showing.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.view

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuItemCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.Feedback
import au.com.calvelix.travel.application.presentation.help.feedback.casestatus.FeedbackCaseStatusTextView
import app.billing.DialogHelper
import app.binding.CaseStatusBinding
import app.binding.TextRowBinding
import com.squareup.picasso.Picasso
import app.contracts.LocationDataSource
import feedback.FeedbackCloseClickListener
import feedback.FeedbackDeleteCancelListener
import feedback.FeedbackDeleteCheckedListener
import feedback.FeedbackDeleteClickListener
import app.format.spaceBeforeDigits
import app.format.spaceBetweenChars
import app.location3.LocationTracker
import mvp.Presenter
import app.navigation.ActivityTaskDispatcher
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ToolbarController
import app.tasks.FeedbackSyncedTask
import java.util.Objects
import java.util.UUID
import javax.inject.Inject
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class ViewFeedbackActivity : BaseActivity(), ActionBarHost, FeedbackDetailPresenter.FeedbackDetailView {
    @Inject
    lateinit var presenter: FeedbackDetailPresenter
    /**
     * Assigned only in setUpLayout. Every view callback below reads it, so it must be set before
     * the presenter starts calling back.
     */
    lateinit var binding: CaseStatusBinding
    /**
     * Filled at the end of injectDependencies by its own component lookup, separate from the
     * instance handed to the presenter.
     */
    @Inject
    lateinit var locationDataSource: LocationDataSource
    var isActive: Boolean = true;
    private val handler: Handler = Handler()

    override fun hideContactSection() {
        binding.row3.visibility = View.GONE
    }

    /**
     * Activity.RESULT_FIRST_USER is 1, so the result code is 2. This lets the caller tell a
     * deletion apart from RESULT_OK (-1) and RESULT_CANCELED (0) and then read the deleted id from
     * the extra.
     */
    override fun finishWithDeleteResult(id: UUID) {
        val resultIntent = Intent()
        resultIntent.putExtra("EXTRA_RESULT_FEEDBACK_ID", id)
        setResult(Activity.RESULT_FIRST_USER + 1, resultIntent)
        finish()
    }

    /**
     * Passing 0 as the width to resize lets Picasso derive the width from the image's aspect ratio
     * at the thumbnail height. onlyScaleDown stops smaller images from being enlarged.
     */
    override fun showAttachment(uri: String) {
        binding.statusIcon.visibility = View.VISIBLE
        Picasso.get()
                .load(uri)
                .resize(0, resources.getDimension(R.dimen.thumbnail_image_size).toInt())
                .onlyScaleDown()
                .centerCrop()
                .into(binding.statusIcon)
    }

    /**
     * bindRow gets the plain-text copy only to fill and reveal the header row. The same TextView
     * is then overwritten with the spannable so its spans survive. LinkMovementMethod makes
     * clickable spans respond to taps. If either string is empty, bindRow leaves the row's
     * visibility unchanged, but the spannable is still written.
     */
    override fun setTruncatedDescription(firstLine: String, truncatedItem: SpannableString) {
        bindRow(binding.header.linearLayout, firstLine, truncatedItem.toString())
        val truncatedTextView = binding.header.textView
        truncatedTextView.movementMethod = LinkMovementMethod.getInstance()
        truncatedTextView.setText(truncatedItem, TextView.BufferType.SPANNABLE)
    }

    override fun setUpdatedDate(date: String) {
        binding.dateText.text = date
    }

    /**
     * The visible text and the screen-reader text are set separately, so the announced address can
     * differ from the displayed one.
     */
    override fun showAddress(text: String, contentDescription: String) {
        binding.row1.visibility = View.VISIBLE
        binding.titleText.text = getString(R.string.address)
        binding.row1Text.text = text
        binding.row1Text.contentDescription = contentDescription
    }

    /**
     * binding.container is passed only so the inflated views get layout params; attachToRoot is
     * false because the dialog owns the view. The !! throws if delete_dialog lacks the checkbox.
     */
    override fun showDeleteConfirmation(feedback: Feedback) {
        val dialogView = layoutInflater.inflate(R.layout.delete_dialog, binding.container, false)
        dialogView.findViewById<CheckBox>(R.id.feedback_submitted_deletion_check_box)!!.setOnCheckedChangeListener(FeedbackDeleteCheckedListener(this))
        AlertDialog.Builder(this)
                .setTitle(R.string.delete_case_title)
                .setMessage(R.string.delete_case_description)
                .setView(dialogView)
                .setPositiveButton(R.string.delete_case_confirm, FeedbackDeleteClickListener(this))
                .setOnCancelListener(FeedbackDeleteCancelListener(this))
                .show()
    }

    /**
     * setHeader, addDateRow, addDetailRow, setDescription and addSummaryRow each fill a different
     * two-column row through bindRow. A row stays in its layout-defined state when either string
     * is empty.
     */
    override fun setHeader(text: String, contentDescription: String) {
        bindRow(binding.panelThree.linearLayout, text, contentDescription)
    }

    override fun addDateRow(text: String, date: String) {
        bindRow(binding.panelOne.linearLayout, text, date)
    }

    override fun addDetailRow(text: String, contentDescription: String) {
        bindRow(binding.footer.linearLayout, text, contentDescription)
    }

    override fun setSubject(description: String) {
        binding.footerText.text = description
    }

    /**
     * Throws if called before injectDependicies has assigned the lateinit presenter.
     */
    public override fun providePresenter(): Presenter {
        return presenter;
    }

    /**
     * Builds the presenter's graph by hand. Each Preconditions.checkNotNull throws a
     * NullPointerException as soon as the component returns null for that dependency;
     * resourceProvider and context are passed on without a check.
     */
    public override fun injectDependencies() {
        val component = (application as App).appComponent
        Objects.requireNonNull(component)
        val viewHolder = FeedbackDetailViewHolder(this)
        LocationTracker(this)
        // DoubleCheck memoizes the provider, but get() is called once here, so the effect is a
        // single view instance. The cast throws ClassCastException if the provider yields anything
        // other than a FeedbackDetailView.
        val view = DoubleCheck.provider(FeedbackDetailViewProvider(viewHolder)).get() as FeedbackDetailPresenter.FeedbackDetailView
        // With AsyncTask.SERIAL_EXECUTOR, work is run one task at a time in submission order.
        val dispatcher = ActivityTaskDispatcher(this, AsyncTask.SERIAL_EXECUTOR)
        val feedbackRepository = component.feedbackRepository()
        Preconditions.checkNotNull(feedbackRepository)
        val addressLookup = component.addressLookup()
        Preconditions.checkNotNull(addressLookup)
        val appPreferences = component.appPreferences()
        Preconditions.checkNotNull(appPreferences)
        val authRepository = component.authRepository()
        Preconditions.checkNotNull(authRepository)
        val stringSupplier = component.stringSupplier()
        Preconditions.checkNotNull(stringSupplier)
        val appServices = component.appServices()
        Preconditions.checkNotNull(appServices)
        // This DialogHelper reaches the presenter as its use-case source; onOptionsItemSelected
        // later reads it back as presenter.repository.
        val useCaseFactory = DialogHelper(feedbackRepository, addressLookup, appPreferences, authRepository, stringSupplier, appServices)
        val presenterLocationDataSource = component.locationDataSource()
        Preconditions.checkNotNull(presenterLocationDataSource)
        val strings = component.resourceProvider()
        val accessibilityAnnouncer = AccessibilityAnnouncer(this)
        val analytics = component.analytics()
        Preconditions.checkNotNull(analytics)
        val toolbar = ToolbarController(this)
        val context = component.context()
        presenter = FeedbackDetailPresenter(view, dispatcher, useCaseFactory, presenterLocationDataSource, strings,
                accessibilityAnnouncer, analytics, toolbar, context)
        val injectedLocationDataSource = component.locationDataSource()
        Preconditions.checkNotNull(injectedLocationDataSource)
        locationDataSource = injectedLocationDataSource
    }

    /**
     * If constraint_layout_root is missing, the inflated view is never attached, but the lookups
     * and the binding below still succeed against the detached tree, so nothing appears on screen.
     */
    public override fun setUpLayout() {
        val group = findViewById<ViewGroup>(R.id.constraint_layout_root)
        val view = layoutInflater.inflate(R.layout.activity_view_feedback, group, false)
        if (group != null) {
            group.addView(view)
        }

        // Fails on the first required view that the layout lacks.
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // ViewBindings.findChildViewById searches the inflated tree beneath its root. Each lookup
        // that returns null ends setUpLayout with an exception naming the resource.
        val descriptionRowView = ViewBindings.findChildViewById<View>(view, R.id.feedback_description_row)
                ?: missingView(R.id.feedback_description_row)
        val descriptionRow = TextRowBinding.bind(descriptionRowView)
        val overlayContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.feedback_overlay_container)
                ?: missingView(R.id.feedback_overlay_container)
        val addressTitle = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_address_title)
                ?: missingView(R.id.feedback_address_title)
        val addressLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.feedback_address_layout)
                ?: missingView(R.id.feedback_address_layout)
        val addressText = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_address_text)
                ?: missingView(R.id.feedback_address_text)
        val contactTitle = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_contact_title)
                ?: missingView(R.id.feedback_contact_title)
        val contactLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.feedback_contact_layout)
                ?: missingView(R.id.feedback_contact_layout)
        val contactText = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_contact_text)
                ?: missingView(R.id.feedback_contact_text)
        val phoneLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.feedback_phone_layout)
                ?: missingView(R.id.feedback_phone_layout)
        val emailTitle = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_email_title)
                ?: missingView(R.id.feedback_email_title)
        val emailLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.feedback_email_layout)
                ?: missingView(R.id.feedback_email_layout)
        val emailText = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_email_text)
                ?: missingView(R.id.feedback_email_text)
        val attachmentsLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.feedback_attachments_layout)
                ?: missingView(R.id.feedback_attachments_layout)
        val phoneTitle = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_phone_title)
                ?: missingView(R.id.feedback_phone_title)
        val phoneText = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_phone_text)
                ?: missingView(R.id.feedback_phone_text)
        val attachmentImage = ViewBindings.findChildViewById<ImageView>(view, R.id.feedback_attachment_image)
                ?: missingView(R.id.feedback_attachment_image)
        val dateRowView = ViewBindings.findChildViewById<View>(view, R.id.feedback_date_row)
                ?: missingView(R.id.feedback_date_row)
        val dateRow = TextRowBinding.bind(dateRowView)
        val nameText = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_name_text)
                ?: missingView(R.id.feedback_name_text)
        // The result is discarded: the lookup only makes a layout without this header fail here,
        // because CaseStatusBinding takes no argument for it.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.feedback_case_header_layout)
                ?: missingView(R.id.feedback_case_header_layout)
        val closeButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.feedback_close_button)
                ?: missingView(R.id.feedback_close_button)
        val caseNumberText = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_case_number_text)
                ?: missingView(R.id.feedback_case_number_text)
        val caseStatusText = ViewBindings.findChildViewById<FeedbackCaseStatusTextView>(view, R.id.feedback_case_status_text)
                ?: missingView(R.id.feedback_case_status_text)
        val submittedDateText = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_submitted_date_text)
                ?: missingView(R.id.feedback_submitted_date_text)
        val locationRowView = ViewBindings.findChildViewById<View>(view, R.id.feedback_location_row)
                ?: missingView(R.id.feedback_location_row)
        val locationRow = TextRowBinding.bind(locationRowView)
        val serviceRowView = ViewBindings.findChildViewById<View>(view, R.id.feedback_service_row)
                ?: missingView(R.id.feedback_service_row)
        val serviceRow = TextRowBinding.bind(serviceRowView)
        val tripRowView = ViewBindings.findChildViewById<View>(view, R.id.feedback_trip_row)
                ?: missingView(R.id.feedback_trip_row)
        val tripRow = TextRowBinding.bind(tripRowView)

        // The constructor arguments are positional, and many share the type TextView or
        // LinearLayout, so reordering them compiles but binds views to the wrong properties. The
        // cast requires the layout's root to be a LinearLayout.
        binding = CaseStatusBinding(view as LinearLayout, descriptionRow, overlayContainer,
                addressTitle, addressLayout, addressText, contactTitle, contactLayout,
                contactText, phoneLayout, emailTitle, emailLayout, emailText,
                attachmentsLayout, phoneTitle, phoneText, attachmentImage, dateRow,
                nameText, closeButton, caseNumberText, caseStatusText, submittedDateText,
                locationRow, serviceRow, tripRow)
        // The listener is attached only once the binding exists.
        closeButton.setOnClickListener(FeedbackCloseClickListener(this))
        // Called last so the superclass setup runs with the binding already assigned.
        super.setUpLayout()
    }

    /**
     * The screen-reader text is derived through spaceBeforeDigits, so it can differ from the
     * visible reference.
     */
    override fun setReference(reference: String) {
        binding.caseNumberText.text = reference
        binding.caseNumberText.contentDescription = spaceBeforeDigits(reference)
    }

    /**
     * Calls the superclass directly, so the overlay check in this class's onBackPressed is
     * skipped.
     */
    override fun goBack() {
        super.onBackPressed()
    }

    /**
     * The label goes into row4Text and the number into row5Text. The number's screen-reader text
     * comes from spaceBetweenChars rather than the raw string.
     */
    override fun showPhone(text: String) {
        binding.row4.visibility = View.VISIBLE
        binding.row4Text.text = getString(R.string.phone)
        binding.row5Text.text = text
        binding.row5Text.contentDescription = spaceBetweenChars(text)
    }

    override fun hideEmail() {
        binding.row2.visibility = View.GONE
    }

    override fun setStatus(status: String) {
        binding.statusText.setStatusText(status);
    }

    override fun hideAddress() {
        binding.row1.visibility = View.GONE
    }

    override fun hideName() {
        binding.row5.visibility = View.GONE
    }

    override fun showContactSection() {
        binding.row3.visibility = View.VISIBLE
    }

    override fun showEmail(text: String) {
        binding.row2.visibility = View.VISIBLE
        binding.row2Text.text = getString(R.string.email)
        binding.row3Text.text = text
        binding.row3Text.contentDescription = text
    }

    /**
     * When the overlay fragment is present, this pops the back stack, removes and hides the
     * fragment, shows the action bar again, tells the toolbar to show loading and hides the
     * overlay container. Otherwise navigation goes through the presenter's view. The !! cannot
     * fail, because the same tag was just found non-null.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentByTag("FeedbackCaseStatusOverlayFragment") != null) {
            val fragment = supportFragmentManager.findFragmentByTag("FeedbackCaseStatusOverlayFragment")
            supportFragmentManager.popBackStack()
            supportFragmentManager.beginTransaction().remove(fragment!!).hide(fragment).commit()
            if (supportActionBar != null)
                supportActionBar?.show()
            presenter.toolbar.showLoading()
            binding.container.visibility = View.GONE
        } else {
            presenter.view.goBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_frame_layout)
    }

    /**
     * The delete icon is loaded through VectorDrawableCompat so the vector drawable inflates on
     * older platforms. Returning true shows the menu whatever the superclass returns.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_activity_case_status, menu)
        val deleteMenuItem = menu.findItem(R.id.action_delete_case)
        deleteMenuItem.setIcon(VectorDrawableCompat.create(resources, R.drawable.delete_icon_grey, null))
        MenuItemCompat.setContentDescription(deleteMenuItem, getString(R.string.delete_case_content_description))
        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * Home is routed through onBackPressed so the up arrow follows the same overlay-dismissal
     * logic as the back key. Both handled items return true to consume the event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete_case -> {
                val presenter = this.presenter
                val useCaseFactory = presenter.repository
                // The delete runs through the presenter's serial dispatcher, and its outcome goes
                // to FeedbackBooleanObserver.
                val task = Observable.fromCallable(FeedbackSyncedTask(useCaseFactory.source)).subscribeOn(Schedulers.io())
                presenter.dispatcher.createRequest(task).subscribe(FeedbackBooleanObserver(presenter))
                true
            }
            android.R.id.home -> {
                onBackPressed(); true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The name is shown in row7Text inside row5; hideName hides that same row5.
     */
    override fun showName(name: String) {
        binding.row5.visibility = View.VISIBLE
        binding.row7Text.text = name
        binding.row7Text.contentDescription = name
    }

    /**
     * Writes to the same header row as setTruncatedDescription, so the text from whichever call
     * comes last stays on screen.
     */
    override fun setDescription(text: String, contentDescription: String) {
        bindRow(binding.header.linearLayout, text, contentDescription)
    }

    override fun addSummaryRow(text: String, contentDescription: String) {
        bindRow(binding.panelTwo.linearLayout, text, contentDescription)
    }

    override fun hidePhone() {
        binding.row4.visibility = View.GONE
    }

    /**
     * Only the text changes here; the visibility of the surrounding row is left alone.
     */
    override fun setContactStatus(details: String) {
        binding.row6Text.text = details
    }

    companion object {
        @JvmStatic
        fun bindRow(linearLayout: LinearLayout, text: String, contentDescription: String) {
            // Example: bindRow(row, "Date", "") returns at this point and leaves the row hidden or
            // shown exactly as before. Only when both strings are non-empty is the row made
            // visible.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(contentDescription))
                return

            linearLayout.visibility = View.VISIBLE
            // The !! calls throw if the passed row lacks the textview_left or textview_right ids.
            // The second string is written as visible text, not as a content description.
            val textrow = linearLayout.findViewById<TextView>(R.id.textview_left)!!
            val textreference = linearLayout.findViewById<TextView>(R.id.textview_right)!!
            textrow.text = text
            textreference.text = contentDescription
        }
    }
}
