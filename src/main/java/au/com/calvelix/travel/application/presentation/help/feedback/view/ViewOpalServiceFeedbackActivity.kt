/*
 * Shows a submitted feedback's case number and submitted date as the view for
 * FeedbackViewPresenter, and lets the user delete the case from the menu. injectDependencies
 * builds the presenter from the App component and activityModule(), then setUpLayout inflates the
 * layout and builds a LinearTwoTextBinding of two TextViews. The delete menu item runs a
 * FeedbackSyncedTask through the presenter's dispatcher and keeps the resulting subscription in
 * presenter.state. showCaseId ends the activity with the same result key and code that
 * ViewFeedbackActivity uses.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.MenuItemCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.Feedback
import app.billing.DialogHelper
import app.binding.CheckableRowBinding
import app.binding.LinearTwoTextBinding
import app.feedback5.ErrorLogger
import app.feedback5.FeedbackCancelListener
import app.feedback5.FeedbackCheckedListener
import app.feedback5.FeedbackSubmitClickListener
import mvp.Presenter
import app.navigation.ActivityTaskDispatcher
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.tasks.FeedbackSyncedTask
import java.util.Objects
import java.util.UUID
import javax.inject.Inject
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class ViewOpalServiceFeedbackActivity : BaseActivity(), ActionBarHost, FeedbackViewPresenter.View {
    /**
     * Set in setUpLayout; the presenter callbacks that write text throw until then.
     */
    lateinit var binding: LinearTwoTextBinding
    @Inject
    lateinit var presenter: FeedbackViewPresenter
    var isActive: Boolean = true;

    /**
     * RESULT_FIRST_USER + 1 equals 2, and the id travels under EXTRA_RESULT_FEEDBACK_ID, matching
     * ViewFeedbackActivity.finishWithDeleteResult.
     */
    override fun showCaseId(feedbackId: UUID) {
        val resultIntent = Intent()
        resultIntent.putExtra("EXTRA_RESULT_FEEDBACK_ID", feedbackId)
        setResult(Activity.RESULT_FIRST_USER + 1, resultIntent)
        finish()
    }

    override fun showSubmittedDate(submittedDate: String) {
        binding.secondText.text = submittedDate
    }

    /**
     * If constraint_layout_root is absent, rootView is null and the dialog view is inflated
     * without parent layout params. The lookup throws with the resource name when the checkbox is
     * missing, and the cast requires delete_dialog's root to be a LinearLayout. This dialog uses
     * the framework AlertDialog rather than the androidx one.
     */
    override fun showCase(feedback: Feedback) {
        val rootView = findViewById<ViewGroup>(R.id.constraint_layout_root)
        val dialogView = layoutInflater.inflate(R.layout.delete_dialog, rootView, false)
        val checkBox = ViewBindings.findChildViewById<CheckBox>(dialogView, R.id.feedback_submitted_deletion_check_box)
                ?: throw NullPointerException("Missing required view with ID: "
                        + dialogView.resources.getResourceName(R.id.feedback_submitted_deletion_check_box))
        val checkBoxViewBinding = CheckableRowBinding(dialogView as LinearLayout, checkBox)
        checkBox.setOnCheckedChangeListener(FeedbackCheckedListener(this))
        AlertDialog.Builder(this)
                .setTitle(R.string.delete_case_title)
                .setMessage(R.string.delete_case_description)
                .setView(checkBoxViewBinding.root)
                .setPositiveButton(R.string.delete_case_confirm, FeedbackSubmitClickListener(this))
                .setOnCancelListener(FeedbackCancelListener(this))
                .show()
    }

    override fun showCaseNumber(caseNumber: String, contentDescription: String) {
        binding.firstText.text = caseNumber
        binding.firstText.contentDescription = contentDescription
    }

    override fun providePresenter(): Presenter {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_frame_layout)
    }

    /**
     * The holder has to receive this activity before the provider runs, because the provider
     * builds the presenter's view from it. Each Preconditions.checkNotNull throws on a null
     * dependency, while resourceProvider is passed on unchecked.
     */
    public override fun injectDependencies() {
        val component = (application as App).appComponent
        Objects.requireNonNull(component)
        val moduleHolder = FeedbackStateHolder()
        moduleHolder.dependency = this
        val activityModule = activityModule()
        Objects.requireNonNull(activityModule)
        val view = DoubleCheck.provider(FeedbackStateProvider(moduleHolder)).get() as FeedbackViewPresenter.View
        val analytics = component.analytics()
        Preconditions.checkNotNull(analytics)
        val strings = component.resourceProvider()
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
        val useCaseFactory = DialogHelper(feedbackRepository, addressLookup, appPreferences, authRepository, stringSupplier, appServices)
        // The dispatcher is tied to the module's activity and runs its work one task at a time in
        // submission order on AsyncTask.SERIAL_EXECUTOR.
        val dispatcher = ActivityTaskDispatcher(activityModule.activity, AsyncTask.SERIAL_EXECUTOR)
        val locationDataSource = component.locationDataSource()
        Preconditions.checkNotNull(locationDataSource)
        presenter = FeedbackViewPresenter(view, analytics, strings, useCaseFactory, dispatcher, locationDataSource)
    }

    public override fun setUpLayout() {
        val group = findViewById<ViewGroup>(R.id.constraint_layout_root)
        val view = layoutInflater.inflate(R.layout.activity_view_opal_service_feedback, group, false)
        // Unlike ViewFeedbackActivity, a missing root throws here instead of leaving the view
        // detached.
        group!!.addView(view)

        // Fails on the first required view that the layout lacks.
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val caseNumberText = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_case_number_text)
                ?: missingView(R.id.feedback_case_number_text)
        val submittedDateText = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_submitted_date_text)
                ?: missingView(R.id.feedback_submitted_date_text)
        // The cast requires the layout root to be a LinearLayout. The two TextViews feed firstText
        // and secondText in that order.
        binding = LinearTwoTextBinding(view as LinearLayout, caseNumberText, submittedDateText);

        super.setUpLayout()
    }

    /**
     * Returning true shows the menu whatever the superclass returns.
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
     * Both handled items return true to consume the event. Home goes to onBackPressed, which this
     * class does not override.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete_case -> {
                val presenter = this.presenter
                val useCaseFactory = presenter.useCaseFactory
                // The task runs only on subscription, and on the IO scheduler.
                val task = Observable.fromCallable(FeedbackSyncedTask(useCaseFactory.source)).subscribeOn(Schedulers.io())
                // Success goes to FeedbackStatusConsumer and failures to ErrorLogger. The
                // subscription is then handed to presenter.disposables.
                val subscription = presenter.dispatcherSurface.createRequest(task).subscribe(FeedbackStatusConsumer<Any>(presenter), ErrorLogger.INSTANCE)
                presenter.state.add(subscription)
                true
            }
            android.R.id.home -> {
                onBackPressed(); true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
