/*
 * Acts as the view for a FeedbackPresenter that it wires by hand, and shows a title text plus a
 * recycler list built in onCreateView. The presenter drives the screen through the FeedbackView
 * callbacks: it installs the adapter, switches between list and empty state, scrolls to the top,
 * asks for the removal dialog and opens the detail screens. Every callback that touches binding
 * relies on the non-null view binding, which exists only between onCreateView and onDestroyView. A
 * left swipe changes the presenter's shared cases list and adapter directly, then runs the sync
 * task through the presenter's scheduler. A feedback id returned from either detail screen is
 * passed on to presenter.deleteCase.
 */
package feedback3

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
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.session.ActionBarHost
import app.binding.LinearRecyclerBinding
import app.billing.DialogHelper
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import app.navigation.FragmentTaskDispatcher
import app.tasks.FeedbackSyncedTask
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.analytics3.PromptPresenter
import app.analytics3.AccessibilityAnnouncer
import app.base.BaseFragment
import mvp.Presenter
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.Feedback
import au.com.calvelix.travel.application.presentation.help.feedback.view.ViewFeedbackActivity
import au.com.calvelix.travel.application.presentation.help.feedback.view.ViewOpalServiceFeedbackActivity
import java.util.UUID
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Lists feedback cases for the presenter built in initPresenter. A case can be removed by
 * swiping it left or through the removal dialog.
 */
class FeedbackListFragment : BaseFragment(),
        ActionBarHost,
        FeedbackPresenter.FeedbackView {

    /**
     * initPresenter assigns this directly; reading it before an assignment throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: FeedbackPresenter

    /**
     * Set in onCreateView and cleared in onDestroyView; callbacks use binding!!, so they throw if
     * called while no view exists.
     */
    @JvmField
    var binding: LinearRecyclerBinding? = null
    @JvmField
    var swipeEnabled = true

    /**
     * Builds the presenter by hand from the app component. Each Preconditions.checkNotNull fails fast
     * before a missing dependency reaches DialogHelper or the presenter.
     */
    override fun initPresenter() {
        // Requires the fragment to be attached to an AppCompatActivity whose application is App;
        // otherwise these casts throw.
        val appComponent = ((activity as AppCompatActivity).application as App).appComponent
        val viewModule = FeedbackViewModule(this)
        // DoubleCheck memoizes the provider, but get() is called only once here, so this is simply
        // the view built from FeedbackViewModule around this fragment.
        val view = DoubleCheck.provider(FeedbackViewProvider(viewModule)).get() as FeedbackPresenter.FeedbackView
        val resourceProvider = appComponent.androidResourceProvider()
        val analyticsComponent = appComponent.analyticsComponent()
        Preconditions.checkNotNull(analyticsComponent)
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
        // This DialogHelper is the object the presenter receives as its case repository; the swipe
        // handler later reads its source.
        val caseRepository = DialogHelper(feedbackRepository, addressLookup, appPreferences, authRepository, stringSupplier, appServices)
        // The serial executor runs the dispatcher's tasks one at a time, in submission order.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val taskDispatcher = FragmentTaskDispatcher(this, executor)
        // The same host activity backs both the accessibility announcer and the prompt presenter.
        val baseActivity = hostActivity()
        val accessibilityAnnouncer = AccessibilityAnnouncer(baseActivity)
        val locationDataSource = appComponent.locationDataSource()
        Preconditions.checkNotNull(locationDataSource)
        val promptPresenter = PromptPresenter(baseActivity)
        presenter = FeedbackPresenter(view, resourceProvider, analyticsComponent, caseRepository, taskDispatcher, accessibilityAnnouncer, locationDataSource, promptPresenter)
    }

    override fun providePresenter(): Presenter = presenter

    override fun setAdapter(adapter: CaseAdapter) {
        binding!!.periodsRecyclerView.adapter = adapter
    }

    /**
     * Shows the list and hides the header text; showEmptyState does the exact reverse.
     */
    override fun hideLoading() {
        binding!!.periodsHeaderText.visibility = View.GONE
        binding!!.periodsRecyclerView.visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        binding!!.periodsHeaderText.visibility = View.VISIBLE
        binding!!.periodsRecyclerView.visibility = View.GONE
    }

    /**
     * The layout manager is set in onCreateView, so this call needs the view to have been created.
     */
    override fun showStatusChanged() {
        binding!!.periodsRecyclerView.layoutManager!!.scrollToPosition(0)
    }

    /**
     * Only results for the detail request code that carry extras are handled; a missing id extra
     * gives null and nothing is deleted, while an extra of another type would make the UUID cast
     * throw.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_FEEDBACK_DETAIL && data != null && data.extras != null) {
            val feedbackId = data.extras?.get("EXTRA_RESULT_FEEDBACK_ID") as UUID?
            if (feedbackId != null) {
                presenter.deleteCase(feedbackId)
            }
        }
    }

    /**
     * Both detail screens share one request code, so a result from either ends up in the same
     * deletion path.
     */
    override fun showCaseDetail() {
        startActivityForResult(Intent(activity, ViewFeedbackActivity::class.java), REQUEST_FEEDBACK_DETAIL)
    }

    override fun showOpalServiceDetail() {
        startActivityForResult(Intent(activity, ViewOpalServiceFeedbackActivity::class.java), REQUEST_FEEDBACK_DETAIL)
    }

    /**
     * Binds views by hand: missingId tracks the lookup in progress, so if titleText is found but
     * recyclerView is not, missingId is R.id.recyclerView and the exception names that resource.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_linear_recycler_view, container, false)
        var missingId = R.id.titleText
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleText)
        if (titleText != null) {
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            if (recyclerView != null) {
                // The layout's root must be a LinearLayout, or this cast throws.
                val binding = LinearRecyclerBinding(view as LinearLayout, titleText, recyclerView)
                this.binding = binding
                // This paint fills the strip uncovered while an item is swiped.
                val paint = Paint().apply { color = resources.getColor(R.color.color_home_background) }
                val layoutManager = LinearLayoutManager(context)
                binding.run {
                    recyclerView.layoutManager = layoutManager
                    // The divider follows the layout manager's orientation, which is vertical for
                    // a default LinearLayoutManager.
                    val dividerItemDecoration = DividerItemDecoration(recyclerView.context, layoutManager.orientation)
                    dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.drawable_rule_divider_light_gray))
                    recyclerView.addItemDecoration(dividerItemDecoration)
                    // Zero drag flags and LEFT swipe flags: items cannot be dragged and can only
                    // be swiped to the left.
                    ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

                        // Returning false means no move is ever accepted.
                        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                            return false
                        }

                        // The position is read before removeAt, and the item is removed from the
                        // presenter's list before notifyItemRemoved, so the adapter and the list
                        // agree when the adapter updates.
                        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                            val listPresenter = this@FeedbackListFragment.presenter
                            val adapterPosition = viewHolder.adapterPosition
                            val case = listPresenter.cases.removeAt(adapterPosition)
                            listPresenter.adapter.notifyItemRemoved(adapterPosition)
                            // fromCallable is lazy, so the sync task runs only on subscription,
                            // and then on an io thread.
                            val deletion = Observable.fromCallable(FeedbackSyncedTask(listPresenter.caseRepository.source)).subscribeOn(Schedulers.io())
                            // The observer receives the removed case and its former position along
                            // with the request's result.
                            listPresenter.scheduler.createRequest(deletion).subscribe(DeleteConfirmObserver(listPresenter, case, adapterPosition))
                        }

                        // A threshold of 1f means the item must be dragged its full width before
                        // the drag alone counts as a swipe.
                        override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 1f

                        override fun onChildDraw(
                            c: Canvas,
                            recyclerView: RecyclerView,
                            viewHolder: RecyclerView.ViewHolder,
                            dX: Float,
                            dY: Float,
                            actionState: Int,
                            isCurrentlyActive: Boolean
                        ) {
                            // Paints the area uncovered behind the swiped item
                            viewHolder.itemView.let {
                                // dX is negative for a left swipe, so the rectangle runs from
                                // right plus dX to right; with right 1080 and dX -300, it covers x
                                // from 780 to 1080.
                                c.drawRect(it.right + dX, it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat(), paint)
                            }
                            // Calling super after the fill lets the translated item be drawn over
                            // the painted background.
                            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                        }
                    }).attachToRecyclerView(recyclerView)
                }
                return binding.root
            }
        }
        // Reached only when a lookup above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; later binding!! calls throw until
        // onCreateView runs again.
        binding = null
    }

    /**
     * The confirm and cancel listeners both get the case, so each outcome of the dialog is handled
     * for that specific item.
     */
    override fun removeCase(case: Feedback) {
        val dialogView = layoutInflater.inflate(R.layout.alert_dialog_general, binding!!.rootView, false).apply {
            // The dialog layout must contain generalCheckBox, or the !! throws.
            findViewById<CheckBox>(R.id.generalCheckBox)!!.setOnCheckedChangeListener(CheckedChangeListener(this@FeedbackListFragment))
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.feedback_case_delete_title)
            .setMessage(R.string.feedback_case_delete_description)
            .setView(dialogView)
            .setPositiveButton(R.string.feedback_case_delete_button, ConfirmClickListener(this, case))
            .setOnCancelListener(CancelListener(this, case))
            .show()
    }

    companion object {
        /**
         * The request code shared by both detail screens and checked in onActivityResult.
         */
        private const val REQUEST_FEEDBACK_DETAIL = 1
    }
}
