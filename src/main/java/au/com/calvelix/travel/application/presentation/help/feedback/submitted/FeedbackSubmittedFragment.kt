/*
 * Shows submitted feedback in a list and lets the user open an entry, or swipe it left to start a
 * deletion. The presenter is built by hand in injectDependencies and owns the list, the adapter,
 * the settings and the disposables. A swipe removes the row at once, then reads settings. The
 * result goes to FeedbackSubmittedSwipeAction together with the removed case and its position. The
 * fragment, as the presenter's View, shows a confirmation dialog whose checkbox, delete and cancel
 * listeners receive this fragment and the case. Viewing an entry starts an activity for a result,
 * and onActivityResult passes any returned feedback id back to the presenter.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.submitted

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import di.AppComponent
import app.core.android.client.main.FeedbackHelper
import app.core.android.client.main.domain.model.FeedbackCase
import app.core.android.client.main.layer.di.ActivityComponent
import app.core.android.client.main.layer.di.FeedbackNavigatorModule
import app.core.android.client.main.layer.di.FeedbackRecorderModule
import app.core.android.client.main.layer.di.data.execution.ViewExecutor
import app.core.android.client.main.layer.presentation.feedback.submitted.FeedbackSubmittedCancelListener
import app.core.android.client.main.layer.presentation.feedback.submitted.FeedbackSubmittedCheckedChangeListener
import app.core.android.client.main.layer.presentation.feedback.submitted.FeedbackSubmittedDeleteClickListener
import app.core.android.client.main.layer.presentation.feedback.submitted.FeedbackSubmittedModule
import app.core.android.client.main.layer.presentation.feedback.submitted.FeedbackSubmittedModuleFactory
import app.core.android.client.main.layer.presentation.feedback.submitted.FeedbackSubmittedPresenter
import app.core.android.client.main.layer.presentation.feedback.submitted.FeedbackSubmittedSwipeAction
import app.base.BaseFragment
import mvp.BasePresenter
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.help.feedback.view.ViewFeedbackActivity
import au.com.calvelix.travel.application.presentation.help.feedback.view.ViewOpalServiceFeedbackActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import provision.caching.CachingProvider
import support.inject.internal.checks.BuilderRequirements
import support.outline.generated.calls.Outlines
import java.util.Objects
import java.util.UUID
import java.util.concurrent.Executor
import javax.inject.Inject
import javax.inject.Provider

class FeedbackSubmittedFragment : BaseFragment(), FeedbackSubmittedPresenter.View {

    /**
     * Set in onCreateView and unbound with !! in onDestroyView, so that call throws if the view
     * was never created.
     */
    @JvmField
    var unbinder: Unbinder? = null

    /**
     * Null until injectDependencies assigns it; onSwiped and onActivityResult dereference it with
     * !!.
     */
    @Inject
    @JvmField
    var presenter: FeedbackSubmittedPresenter? = null

    /**
     * Bound by ButterKnife in onCreateView; the !! uses throw if they run earlier.
     */
    @BindView(R.id.recycler_view)
    @JvmField
    var mRecyclerView: RecyclerView? = null
    @BindView(R.id.text_view_empty)
    @JvmField
    var mEmptyTextView: TextView? = null

    /**
     * The inflated root, kept as the parent for the dialog layout's parameters; the layout's root
     * must be a LinearLayout, or the cast in onCreateView throws.
     */
    @JvmField
    var rootLayout: LinearLayout? = null

    /**
     * Starts true; the checkbox, delete and cancel listeners are given this fragment and can reach
     * this public field.
     */
    @JvmField
    var shouldDeleteOnConfirm = true

    override fun injectDependencies() {
        // Requires the Application to be an App and the activity component to be non-null;
        // otherwise the cast or !! throws.
        val appComponent: AppComponent = (previousActivity.application as App).appComponent()
        val activityComponent: ActivityComponent = componentHolder.activityComponent()!!
        val feedbackSubmittedModule = FeedbackSubmittedModule(this)
        // All three builder inputs are checked before anything is constructed.
        BuilderRequirements.checkSet(activityComponent, ActivityComponent::class.java)
        BuilderRequirements.checkSet(feedbackSubmittedModule, FeedbackSubmittedModule::class.java)
        BuilderRequirements.checkSet(appComponent, AppComponent::class.java)
        val provider: Provider<FeedbackSubmittedPresenter.View> = FeedbackSubmittedModuleFactory(feedbackSubmittedModule)
        // The view provider is wrapped so that its value is created only once
        val presenterView = (if (provider !is CachingProvider<*>) CachingProvider(provider) else provider).get()
        val inputComponent = appComponent.inputComponent()
        // Fetches the formatter from the input component, passing the same null-check message for
        // both sources.
        val feedbackFormatter = Outlines.requireAndFetch(inputComponent,
                "Cannot return null from a non-@Nullable component method", appComponent,
                "Cannot return null from a non-@Nullable component method")
        val feedbackSync = appComponent.feedbackSync()
        // Each getter result below is checked like this; a null throws NullPointerException with
        // the message.
        Objects.requireNonNull(feedbackSync, "Cannot return null from a non-@Nullable component method")
        val feedbackNetworkClient = appComponent.feedbackNetworkClient()
        Objects.requireNonNull(feedbackNetworkClient, "Cannot return null from a non-@Nullable component method")
        val feedbackConverter = appComponent.feedbackConverter()
        Objects.requireNonNull(feedbackConverter, "Cannot return null from a non-@Nullable component method")
        val feedbackStore = appComponent.feedbackStore()
        Objects.requireNonNull(feedbackStore, "Cannot return null from a non-@Nullable component method")
        val feedbackTracker = appComponent.feedbackTracker()
        Objects.requireNonNull(feedbackTracker, "Cannot return null from a non-@Nullable component method")
        val inputRouter = appComponent.inputRouter()
        Objects.requireNonNull(inputRouter, "Cannot return null from a non-@Nullable component method")
        val feedbackUseCase = FeedbackHelper.createFeedbackUseCase(feedbackSync, feedbackNetworkClient,
                feedbackConverter, feedbackStore, feedbackTracker, inputRouter)
        // Runs view tasks one at a time in submission order, tied to this fragment through
        // ViewExecutor.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val viewExecutor = ViewExecutor(this, executor)
        val feedbackRecorder = FeedbackRecorderModule.provide(activityComponent)
        val schedulerSource = appComponent.schedulerSource()
        Objects.requireNonNull(schedulerSource, "Cannot return null from a non-@Nullable component method")
        val feedbackNavigator = FeedbackNavigatorModule.provide(activityComponent)
        // Positional arguments; here the view executor comes before the scheduler source, unlike
        // the draft presenter, and the order must match this constructor.
        presenter = FeedbackSubmittedPresenter(presenterView, inputComponent, feedbackFormatter, feedbackUseCase,
                viewExecutor, feedbackRecorder, schedulerSource, feedbackNavigator)
    }

    override fun getPresenter(): BasePresenter? {
        return presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_feedback_submitted, container, false)
        rootLayout = rootView as LinearLayout
        unbinder = ButterKnife.bind(this, rootView)

        val paint = Paint()
        // Captured by the swipe callback to paint the strip a row uncovers as it slides.
        paint.color = resources.getColor(R.color.lipstick)

        val layoutManager = LinearLayoutManager(context)
        mRecyclerView!!.layoutManager = layoutManager

        val dividerItemDecoration = DividerItemDecoration(mRecyclerView!!.context, layoutManager.orientation)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.divider))

        mRecyclerView!!.addItemDecoration(dividerItemDecoration)

        // No drag directions; LEFT is the only swipe direction.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            // A swipe must travel the full row width (fraction 1) to count.
            override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
                return 1f
            }

            // The row leaves the list and the adapter immediately. The removed case and its former
            // position are handed to the swipe action with the settings result, so later steps
            // know which entry it was and where it sat. For example, swiping position 2 removes
            // index 2 and passes (case, 2). Unlike the draft list, no empty-view check is made
            // here.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
                val presenter = this@FeedbackSubmittedFragment.presenter!!
                val adapterPosition = viewHolder.adapterPosition
                val feedbackCase = presenter.feedbackCases.removeAt(adapterPosition)
                presenter.adapter.notifyItemRemoved(adapterPosition)
                // The subscription joins the presenter's disposables so it can be disposed with
                // the presenter.
                presenter.disposables.add(presenter.schedulers.schedule(presenter.settings.read())
                        .subscribe(FeedbackSubmittedSwipeAction(presenter, feedbackCase, adapterPosition)))
            }

            override fun onChildDraw(
                    canvas: Canvas, recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
                    actionState: Int, isCurrentlyActive: Boolean) {
                // Fills the area uncovered by the swiped item
                val itemView = viewHolder.itemView
                // With a left swipe dX is negative, so right + dX is where the row now ends. For
                // example, right 1080 and dX −250 fill x 830–1080.
                canvas.drawRect(itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat(), paint)
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }).attachToRecyclerView(mRecyclerView)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After unbinding, the show methods' safe calls do nothing.
        unbinder!!.unbind()
    }

    override fun showDeleteConfirmationDialog(feedbackCase: FeedbackCase, position: Int) {
        // Inflated against rootLayout only for layout parameters; attachToRoot is false, and the
        // dialog takes the view through setView.
        val view = layoutInflater.inflate(R.layout.dialog_feedback_submitted_deletion_checkbox, this.rootLayout, false)
        (view.findViewById<View>(R.id.feedback_submitted_deletion_check_box) as CheckBox)
                .setOnCheckedChangeListener(FeedbackSubmittedCheckedChangeListener(this))

        // context!! throws if the fragment is detached. There is no negative button: the positive
        // button runs the delete listener, and dismissing by back or an outside tap runs the
        // cancel listener, both given the same case.
        AlertDialog.Builder(context!!)
                .setTitle(R.string.feedback_home_delete_submitted_feedback_dialog_title)
                .setMessage(R.string.feedback_home_delete_submitted_feedback_dialog_message)
                .setView(view)
                .setPositiveButton(R.string.feedback_home_delete_submitted_feedback_dialog_positive_button, FeedbackSubmittedDeleteClickListener(this, feedbackCase))
                .setOnCancelListener(FeedbackSubmittedCancelListener(this, feedbackCase))
                .show()
    }

    override fun showEmptyView() {
        // Exactly one of the empty text and the list is visible; showList is the reverse.
        mEmptyTextView?.visibility = View.VISIBLE
        mRecyclerView?.visibility = View.GONE
    }

    override fun showList() {
        mEmptyTextView?.visibility = View.GONE
        mRecyclerView?.visibility = View.VISIBLE
    }

    override fun scrollToTop() {
        // Throws if called before onCreateView or without a layout manager.
        mRecyclerView!!.layoutManager!!.scrollToPosition(0)
    }

    override fun setAdapter(adapter: FeedbackSubmittedListAdapter) {
        mRecyclerView!!.adapter = adapter
    }

    override fun openFeedbackView() {
        // Started for a result with VIEW_FEEDBACK_REQUEST_CODE, so the reply reaches
        // onActivityResult.
        val intent = Intent(activity, ViewFeedbackActivity::class.java)
        startActivityForResult(intent, VIEW_FEEDBACK_REQUEST_CODE)
    }

    override fun openOpalServiceFeedback() {
        // Shares the same request code as openFeedbackView, so replies from either activity take
        // the same path.
        val intent = Intent(activity, ViewOpalServiceFeedbackActivity::class.java)
        startActivityForResult(intent, VIEW_FEEDBACK_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked: any reply with this request code and non-null extras is
        // read.
        if (requestCode == VIEW_FEEDBACK_REQUEST_CODE && data != null && data.extras != null) {
            // A missing extra gives null and nothing happens; a value of another type makes the
            // cast throw ClassCastException.
            val uuid = data.extras!!.get(VIEW_FEEDBACK_RESULT_FEEDBACK_ID) as UUID?
            uuid?.let {
                presenter!!.onFeedbackIdReturned(it)
            }
        }
    }

}

/**
 * Extra key under which onActivityResult looks for the returned feedback UUID.
 */
const val VIEW_FEEDBACK_RESULT_FEEDBACK_ID = "EXTRA_RESULT_FEEDBACK_ID"

/**
 * A single request code used by both view activities; onActivityResult matches only this value.
 */
const val VIEW_FEEDBACK_REQUEST_CODE = 1
