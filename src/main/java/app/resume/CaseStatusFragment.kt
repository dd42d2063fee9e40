/*
 * Shows one case's status as a timeline of five rows and labels the row that matches the status.
 * onCreateView inflates expandable_row and checks that every row holds its full set of child
 * views. It wraps each row in its own binding, gathers those into ExpandableRowBinding, and then
 * uses the caseStatus string to pick one row to label and describe for screen readers. caseStatus
 * has to be set before onCreateView runs, unless a saved Bundle carries it under "caseStatus", and
 * onSaveInstanceState writes it back once it has a value. binding exists only from onCreateView
 * until onDestroyView clears it. injectDependencies builds the ResumableScreen that getPresenter
 * returns.
 */
package app.resume

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import app.onboarding.handlers.RegistrationClickListener
import app.session.ActionBarHost
import app.base.BaseFragment
import mvp.Presenter
import app.binding.CaseStatusDetailBinding
import app.binding.CaseStatusHeaderBinding
import app.binding.CaseStatusItemBinding
import app.binding.CaseStatusRowBinding
import app.binding.CaseStatusSimpleBinding
import app.binding.ExpandableRowBinding
import app.location3.LocationTracker
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.help.feedback.casestatus.FeedbackCaseStatusTextView
import inject.DaggerProviders
import javax.inject.Inject
import toolbar.BaseActivity
import app.analytics3.ToolbarController
import dagger.internal.Preconditions

class CaseStatusFragment() : BaseFragment(), ActionBarHost, ResumableScreen.ResumeListener {

    /**
     * This is assigned directly in injectDependencies and not by field injection, so reading it
     * before that method runs throws, as any unset lateinit does.
     */
    @Inject
    lateinit var presenter: ResumableScreen

    /**
     * The value is matched in onCreateView against "Processing", "Received", "Expired", "Closed",
     * "In Review" and "SNSWReceived". Any other string leaves every row unlabelled. A value saved
     * under the key "caseStatus" replaces whatever was set before the view was created.
     */
    lateinit var caseStatus: String

    /**
     * This is non-null only between onCreateView and onDestroyView. Every use goes through !!, so
     * code that runs outside that window throws.
     */
    var binding: ExpandableRowBinding? = null

    constructor(i: Int) : this()

    companion object {

        // Labels every status step of the timeline and shows it.
        @JvmStatic
        fun applyStatusLabels(rootLayout: ConstraintLayout) {

            // Each of the five step views gets the same strings that onCreateView matches
            // caseStatus against. The !! on each lookup makes a row that lacks any of these ids
            // throw here.
            rootLayout.findViewById<FeedbackCaseStatusTextView>(R.id.received)!!.setStatusText("Received")
            rootLayout.findViewById<FeedbackCaseStatusTextView>(R.id.processing)!!.setStatusText("Processing")
            rootLayout.findViewById<FeedbackCaseStatusTextView>(R.id.in_review)!!.setStatusText("In Review")
            rootLayout.findViewById<FeedbackCaseStatusTextView>(R.id.snswReceived)!!.setStatusText("SNSWReceived")
            rootLayout.findViewById<FeedbackCaseStatusTextView>(R.id.closed)!!.setStatusText("Closed")
            // Only the row passed in is made visible. The other four rows keep the visibility the
            // layout gives them.
            rootLayout.visibility = View.VISIBLE

        }

        // Looks up a child the layout requires; throws when it is missing.
        private fun <T : View> View.requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    /**
     * Every child lookup goes through requireChild. A layout missing any expected id therefore
     * fails at creation, with that id's resource name, instead of failing later on a null view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.expandable_row, container, false)
        val closeBtn = rootView.requireChild<ImageButton>(R.id.close_button)

        // Each row is checked for the same twelve shared ids: seven ImageViews and five status
        // views. Results that are not kept still matter, because each call throws if its id is
        // absent.
        val firstViewStatus = rootView.requireChild<View>(R.id.case_status_item1)
        firstViewStatus.requireChild<ImageView>(R.id.first_status_text)
        // Each row keeps a different text view and status label. Row 1 keeps case_status_text with
        // closed, row 2 keeps description_text with in_review, row 3 keeps paragraph_text with
        // processing, row 4 keeps row_text with received, and row 5 keeps list_text with
        // snswReceived.
        val firstStatusText = firstViewStatus.requireChild<TextView>(R.id.case_status_text)
        firstViewStatus.requireChild<ImageView>(R.id.third_status_text)
        firstViewStatus.requireChild<ImageView>(R.id.fourth_status_text)
        firstViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label)
        firstViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label_2)
        firstViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label_3)
        firstViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label_4)
        val firstStatusLabel = firstViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.closed)
        firstViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.in_review)
        firstViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.processing)
        firstViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.received)
        firstViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.snswReceived)
        // The cast requires each row's root to be a ConstraintLayout, because that is the type
        // applyStatusLabels later receives through the row binding.
        val firstItemBinding = CaseStatusHeaderBinding(
            firstStatusText, firstViewStatus as ConstraintLayout, firstStatusLabel)

        val secondViewStatus = rootView.requireChild<View>(R.id.case_status_item2)
        secondViewStatus.requireChild<ImageView>(R.id.first_status_text)
        val secondStatusText = secondViewStatus.requireChild<TextView>(R.id.description_text)
        secondViewStatus.requireChild<ImageView>(R.id.third_status_text)
        secondViewStatus.requireChild<ImageView>(R.id.fourth_status_text)
        secondViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label)
        secondViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label_2)
        secondViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label_3)
        secondViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label_4)
        secondViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.closed)
        val secondStatusLabel = secondViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.in_review)
        secondViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.processing)
        secondViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.received)
        secondViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.snswReceived)
        val secondItemBinding = CaseStatusDetailBinding(
            secondStatusText, secondViewStatus as ConstraintLayout, secondStatusLabel)

        val thirdViewStatus = rootView.requireChild<View>(R.id.case_status_item3)
        thirdViewStatus.requireChild<ImageView>(R.id.first_status_text)
        thirdViewStatus.requireChild<ImageView>(R.id.third_status_text)
        val thirdStatusText = thirdViewStatus.requireChild<TextView>(R.id.paragraph_text)
        thirdViewStatus.requireChild<ImageView>(R.id.fourth_status_text)
        thirdViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label)
        thirdViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label_2)
        thirdViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label_3)
        thirdViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label_4)
        thirdViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.closed)
        thirdViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.in_review)
        val thirdStatusLabel = thirdViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.processing)
        thirdViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.received)
        thirdViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.snswReceived)
        val thirdItemBinding = CaseStatusSimpleBinding(
            thirdStatusText, thirdViewStatus as ConstraintLayout, thirdStatusLabel)

        val fourthViewStatus = rootView.requireChild<View>(R.id.case_status_item4)
        fourthViewStatus.requireChild<ImageView>(R.id.first_status_text)
        fourthViewStatus.requireChild<ImageView>(R.id.third_status_text)
        fourthViewStatus.requireChild<ImageView>(R.id.fourth_status_text)
        fourthViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label)
        val fourthStatusText = fourthViewStatus.requireChild<TextView>(R.id.row_text)
        fourthViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label_2)
        fourthViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label_3)
        fourthViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label_4)
        fourthViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.closed)
        fourthViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.in_review)
        fourthViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.processing)
        val fourthStatusLabel = fourthViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.received)
        fourthViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.snswReceived)
        val fourthItemBinding = CaseStatusRowBinding(
            fourthStatusText, fourthViewStatus as ConstraintLayout, fourthStatusLabel)

        val fifthViewStatus = rootView.requireChild<View>(R.id.case_status_item5)
        fifthViewStatus.requireChild<ImageView>(R.id.first_status_text)
        fifthViewStatus.requireChild<ImageView>(R.id.third_status_text)
        fifthViewStatus.requireChild<ImageView>(R.id.fourth_status_text)
        fifthViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label)
        fifthViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label_2)
        fifthViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label_3)
        fifthViewStatus.requireChild<ImageView>(R.id.case_status_first_status_label_4)
        fifthViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.closed)
        fifthViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.in_review)
        fifthViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.processing)
        fifthViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.received)
        val fifthStatusLabel = fifthViewStatus.requireChild<FeedbackCaseStatusTextView>(R.id.snswReceived)
        // Only the fifth row also requires fifth_status_text and case_status_title_text, in
        // addition to the shared set.
        fifthViewStatus.requireChild<ImageView>(R.id.fifth_status_text)
        val fifthStatusText = fifthViewStatus.requireChild<TextView>(R.id.list_text)
        fifthViewStatus.requireChild<ImageView>(R.id.case_status_title_text)
        val fifthItemBinding = CaseStatusItemBinding(
            fifthStatusText, fifthViewStatus as ConstraintLayout, fifthStatusLabel)

        val titleText = rootView.requireChild<TextView>(R.id.title)

        // The cast requires the inflated root to be a LinearLayout. That same root is what
        // onCreateView returns.
        binding = ExpandableRowBinding(
            rootView as LinearLayout,
            closeBtn,
            firstItemBinding,
            secondItemBinding,
            thirdItemBinding,
            fourthItemBinding,
            fifthItemBinding,
            titleText
        )

        closeBtn.setOnClickListener(RegistrationClickListener(this, 2))

        // A saved value takes priority, so a recreated fragment shows the status it last had. With
        // no Bundle, or no key in it, caseStatus must already be set, or reading it in the when
        // below throws.
        savedInstanceState?.getString("caseStatus")?.let { caseStatus = it }
        // Each status selects one row. Processing selects the third row, Received the fourth, both
        // Expired and Closed the first, In Review the second, and SNSWReceived the fifth. For
        // example, "Expired" labels row 1 and gives its status view a description ending in "
        // Closed". An unmatched string changes no row.
        when (caseStatus) {
            "Processing" -> {
                applyStatusLabels(binding!!.thirdItemBinding.rootLayout)
                // Each description joins a string resource with the status, so a screen reader
                // speaks the status. The appended status word is a literal, not a resource.
                binding!!.thirdItemBinding.caseStatusView.contentDescription =
                    getString(R.string.case_status) + " Processing"
                binding!!.thirdItemBinding.titleText.contentDescription =
                    getString(R.string.status) + " " + getString(R.string.processing_description)
            }
            "Received" -> {
                applyStatusLabels(binding!!.fourthItemBinding.rootLayout)
                binding!!.fourthItemBinding.caseStatusView.contentDescription =
                    getString(R.string.case_status) + " Received"
                binding!!.fourthItemBinding.titleText.contentDescription =
                    getString(R.string.status) + " " + getString(R.string.recieved_description)
            }
            "Expired", "Closed" -> {
                applyStatusLabels(binding!!.firstItemBinding.rootLayout)
                binding!!.firstItemBinding.caseStatusView.contentDescription =
                    getString(R.string.case_status) + " Closed"
                binding!!.firstItemBinding.titleText.contentDescription =
                    getString(R.string.status) + " " + getString(R.string.ineligible_description)
            }
            "In Review" -> {
                applyStatusLabels(binding!!.secondItemBinding.rootLayout)
                binding!!.secondItemBinding.caseStatusView.contentDescription =
                    getString(R.string.case_status) + " In Review"
                binding!!.secondItemBinding.titleText.contentDescription =
                    getString(R.string.status) + " " + getString(R.string.in_review_description)
            }
            "SNSWReceived" -> {
                applyStatusLabels(binding!!.fifthItemBinding.rootLayout)
                binding!!.fifthItemBinding.titleText.contentDescription =
                    getString(R.string.case_status) + " " + getString(R.string.closed)
                binding!!.fifthItemBinding.caseStatusView.contentDescription =
                    getString(R.string.status) + " " + getString(R.string.snsw_reciept_desc)
            }
        }
        // This returns the same view that was inflated, now reached through binding.
        return binding!!.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so clearing binding releases the destroyed view tree.
        // Any binding!! after this point throws until onCreateView runs again.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The check lets state be saved even when caseStatus was never set, instead of throwing on
        // the lateinit read. Without a saved key, the next onCreateView depends on caseStatus
        // being set again.
        if (this::caseStatus.isInitialized) {
            outState.putString("caseStatus", caseStatus)
        }
    }

    override fun onResume() {
        super.onResume()
        // The announcement runs on every resume, not only the first. binding!! relies on
        // onCreateView having already run for the current view.
        binding!!.titleText.announceForAccessibility(getString(R.string.case_status_details))
    }

    override fun getPresenter(): mvp.Presenter {
        // This throws if it is called before injectDependencies has assigned presenter.
        return presenter
    }

    override fun injectDependencies() {
        // The host activity must be an AppCompatActivity whose application is App, and it must
        // also be a BaseActivity. Either cast throws otherwise.
        val appComponent = (activity as AppCompatActivity).application as App
        val appComponent1 = appComponent.appComponent
        val baseActivity = activity as BaseActivity
        val modelArrayList: MutableList<Any> = java.util.ArrayList<Any>()
        val location3LocationTracker: LocationTracker = LocationTracker(baseActivity)
        val stringBooleanMap: MutableMap<Any, Any> = java.util.LinkedHashMap<Any, Any>()
        val mutableMap: MutableMap<Any, Any> = java.util.LinkedHashMap<Any, Any>()
        val moduleCpc = ResumeListenerHolder(this)
        val bottomSheetState = ResumeListenerProvider(moduleCpc)
        val colorChange: ResumableScreen.ResumeListener = DaggerProviders.provide(bottomSheetState).get() as ResumableScreen.ResumeListener
        val cardState = appComponent1.resourceProvider()
        val analyticsComponent = appComponent1.analyticsComponent()
        // checkNotNull throws NullPointerException when the component comes back null, before the
        // component can reach the presenter.
        Preconditions.checkNotNull(analyticsComponent)
        val toolbarController = ToolbarController(baseActivity)
        // The presenter receives the resource provider, the analytics component and a
        // ToolbarController bound to the host activity. Once this line runs, getPresenter can
        // return it.
        presenter = ResumableScreen(cardState, analyticsComponent, toolbarController)
    }

}
