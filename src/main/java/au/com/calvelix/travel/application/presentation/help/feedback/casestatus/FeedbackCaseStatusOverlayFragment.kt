/*
 * Shows an overlay for one feedback case status by choosing one of five status layouts from a
 * status string and labelling it for screen readers. The status comes in through the one-argument
 * constructor. It is kept across recreation in the saved instance state under the key
 * "caseStatus", which onCreateView reads back. onCreateView binds the views with ButterKnife and
 * keeps the Unbinder that onDestroyView releases. injectDependencies assigns the presenter that
 * createPresenter hands to the base class, so it has to run before createPresenter.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.casestatus

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import toolbar.BaseActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import di.AppComponent
import shared.travel.mobile.client.application.platform.android.activity.ActivityHolder
import app.di8.ActivityModule
import shared.travel.mobile.client.application.presentation.common.di.modules.ContextModule
import shared.travel.mobile.client.application.presentation.common.di.modules.NavigationModule
import shared.travel.mobile.client.application.presentation.common.di.modules.SnackbarModule
import shared.travel.mobile.client.application.presentation.help.feedback.casestatus.FeedbackCaseStatusModule
import shared.travel.mobile.client.application.presentation.help.feedback.casestatus.FeedbackCaseStatusModule_ProvidePresenterFactory
import shared.travel.mobile.client.application.presentation.help.feedback.casestatus.FeedbackCaseStatusPresenter
import app.base.BaseFragment
import mvp.BasePresenter
import support.outline.generated.helpers.OutlineSupport
import java.util.Objects
import javax.inject.Inject

open class FeedbackCaseStatusOverlayFragment() : BaseFragment(), FeedbackCaseStatusPresenter.View {

    /**
     * Assigned directly in injectDependencies rather than by an injector; because it is lateinit,
     * reading it before that assignment throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: FeedbackCaseStatusPresenter

    /**
     * bindStatusTexts expects each of the five status layouts to hold all five status text views;
     * only the layout that matches caseStatus is made visible by this class.
     */
    @BindView(R.id.case_status_received_layout)
    lateinit var mReceivedLayout: ConstraintLayout

    @BindView(R.id.case_status_processing_layout)
    lateinit var mProcessingLayout: ConstraintLayout

    @BindView(R.id.case_status_with_service_nsw_layout)
    lateinit var mWithRenreToLayout: ConstraintLayout

    @BindView(R.id.case_status_in_review_layout)
    lateinit var mInReviewLayout: ConstraintLayout

    @BindView(R.id.case_status_closed_layout)
    lateinit var mClosedLayout: ConstraintLayout

    @BindView(R.id.feedback_case_status_overlay_title)
    lateinit var mTitleView: TextView

    // Fragment params
    lateinit var caseStatus: String

    /**
     * Set in onCreateView and released in onDestroyView; being lateinit, it must be set by
     * onCreateView before onDestroyView runs.
     */
    lateinit var unbinder: Unbinder;

    /**
     * The framework recreates fragments with the no-argument constructor, so a status passed here
     * survives recreation only because onSaveInstanceState stores it; the lint check is silenced
     * for this constructor.
     */
    @SuppressLint("ValidFragment")
    constructor(caseStatus: String) : this() {
        this.caseStatus = caseStatus
    }

    override fun createPresenter(): BasePresenter {
        return presenter
    }

    override fun injectDependencies() {
        // Wires up the presenter the way the generated Dagger component does
        val appComponent = (requireHostActivity().application as App).appComponent
        // Fails with NullPointerException when the application has no app component, before any
        // module is built.
        Objects.requireNonNull(appComponent)
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        val baseActivity = requireHostActivity() as BaseActivity
        ActivityModule(baseActivity)
        ContextModule(baseActivity)
        val activityHolder = ActivityHolder(baseActivity)
        NavigationModule(baseActivity, activityHolder)
        val caseStatusModule = FeedbackCaseStatusModule(this)
        // Each checkBuilderRequirement throws IllegalStateException when its argument is null.
        Preconditions.checkBuilderRequirement(caseStatusModule, FeedbackCaseStatusModule::class.java)
        Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
        val provider = FeedbackCaseStatusModule_ProvidePresenterFactory(caseStatusModule)
        DoubleCheck.provider(provider).get()
        val inputComponent = appComponent.inputComponent()
        val caseStatusInteractor = OutlineSupport.requireComponentDependencies(inputComponent,
                "Cannot return null from a non-@Nullable component method", appComponent,
                "Cannot return null from a non-@Nullable component method")
        val snackbarModule = SnackbarModule(baseActivity)
        // createPresenter returns this instance, built from the input component, the interactor
        // and a SnackbarModule tied to the host activity.
        presenter = FeedbackCaseStatusPresenter(inputComponent, caseStatusInteractor, snackbarModule)
    }

    /**
     * Sets the five status labels inside the given layout and then shows that layout. Every one of
     * the five ids must exist inside caseStatusLayout; if one is missing, findViewById returns
     * null and the setStatusText call on it throws.
     */
    fun bindStatusTexts(caseStatusLayout: ConstraintLayout) {
        val receivedTextView = caseStatusLayout.findViewById<FeedbackCaseStatusTextView>(R.id.case_status_text_view_received)
        receivedTextView.setStatusText("Received")
        val processingTextView = caseStatusLayout.findViewById<FeedbackCaseStatusTextView>(R.id.case_status_text_view_processing)
        processingTextView.setStatusText("Processing")
        val inReviewTextView = caseStatusLayout.findViewById<FeedbackCaseStatusTextView>(R.id.case_status_text_view_in_review)
        inReviewTextView.setStatusText("In Review")
        val withRenreToTextView = caseStatusLayout.findViewById<FeedbackCaseStatusTextView>(R.id.case_status_text_view_with_service_nsw)
        withRenreToTextView.setStatusText("SNSWReceived")
        val closedTextView = caseStatusLayout.findViewById<FeedbackCaseStatusTextView>(R.id.case_status_text_view_closed)
        closedTextView.setStatusText("Closed")
        // Only the passed layout is made visible here; the other status layouts keep whatever
        // visibility they were inflated with.
        caseStatusLayout.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        var layout = inflater.inflate(R.layout.fragment_feedback_case_status_overlay, container, false)

        // Must follow inflation, since ButterKnife looks up the @BindView ids in this layout; the
        // layout fields and mTitleView are usable only after this call.
        unbinder = ButterKnife.bind(this, layout)

        // A saved status overrides the constructor value. After recreation through the no-argument
        // constructor it is the only source; with neither source, the lateinit read in the when
        // below throws UninitializedPropertyAccessException.
        savedInstanceState?.getString("caseStatus")?.let { caseStatus = it }
        // Matching is exact and case sensitive. For example, "Expired" shares the Closed branch
        // and shows mClosedLayout, while "closed" matches no branch and makes no layout visible.
        when (caseStatus){
            "Received" -> {
                bindStatusTexts(mReceivedLayout)
                // For screen readers the status text view is read as the title string followed by
                // " Received". The information view is read as the description prefix, a space,
                // then the explanation for this status.
                mReceivedLayout.findViewById<View>(R.id.case_status_text_view_received).contentDescription = "${getString(R.string.feedback_case_status_overlay_accessibility_case_status_title)} Received"
                mReceivedLayout.findViewById<View>(R.id.case_status_received_information).setContentDescription(getString(R.string.feedback_case_status_overlay_accessibility_case_status_description) + " " + getString(R.string.feedback_case_status_overlay_information_received))
            }
            "Processing" -> {
                bindStatusTexts(mProcessingLayout)
                mProcessingLayout.findViewById<View>(R.id.case_status_text_view_processing).contentDescription = "${getString(R.string.feedback_case_status_overlay_accessibility_case_status_title)} Processing"
                mProcessingLayout.findViewById<View>(R.id.case_status_processing_information).setContentDescription(getString(R.string.feedback_case_status_overlay_accessibility_case_status_description) + " " + getString(R.string.feedback_case_status_overlay_information_processing))
            }
            "In Review" -> {
                bindStatusTexts(mInReviewLayout)
                mInReviewLayout.findViewById<View>(R.id.case_status_text_view_in_review).contentDescription = "${getString(R.string.feedback_case_status_overlay_accessibility_case_status_title)} In Review"
                mInReviewLayout.findViewById<View>(R.id.case_status_in_review_information).setContentDescription(getString(R.string.feedback_case_status_overlay_accessibility_case_status_description) + " " + getString(R.string.feedback_case_status_overlay_information_in_review))
            }
            "SNSWReceived" -> {
                bindStatusTexts(mWithRenreToLayout)
                // Unlike the other branches, the spoken status here comes from a string resource
                // rather than from the literal label set in bindStatusTexts.
                mWithRenreToLayout.findViewById<View>(R.id.case_status_text_view_with_service_nsw).contentDescription = getString(R.string.feedback_case_status_overlay_accessibility_case_status_title) + " " + getString(R.string.feedback_home_state_with_service_nsw)
                mWithRenreToLayout.findViewById<View>(R.id.case_status_with_service_nsw_information).setContentDescription(getString(R.string.feedback_case_status_overlay_accessibility_case_status_description) + " " + getString(R.string.feedback_case_status_overlay_information_with_service_nsw))
            }
            "Closed", "Expired" -> {
                bindStatusTexts(mClosedLayout)
                mClosedLayout.findViewById<View>(R.id.case_status_text_view_closed).contentDescription = "${getString(R.string.feedback_case_status_overlay_accessibility_case_status_title)} Closed"
                mClosedLayout.findViewById<View>(R.id.case_status_closed_information).setContentDescription(getString(R.string.feedback_case_status_overlay_accessibility_case_status_description) + " " + getString(R.string.feedback_case_status_overlay_information_closed))
            }
        }

        return layout
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without this guard, a fragment built with the no-argument constructor and never restored
        // would throw when its status is read. The key must stay equal to the one read in
        // onCreateView.
        if (this::caseStatus.isInitialized) {
            outState.putString("caseStatus", caseStatus)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the ButterKnife bindings made in onCreateView so that the view fields stop
        // pointing at the destroyed view.
        unbinder.unbind()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so each return to the overlay makes screen readers announce the
        // title again.
        mTitleView.announceForAccessibility(getString(R.string.feedback_case_status_overlay_title))
    }

}
