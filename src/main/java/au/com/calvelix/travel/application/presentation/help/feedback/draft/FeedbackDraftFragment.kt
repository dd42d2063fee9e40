/*
 * Shows the saved feedback drafts in a list and deletes a draft when its row is swiped fully to
 * the left. injectDependencies builds the presenter by hand from the application and activity
 * components. The presenter owns the draft list, the adapter and the disposables, and the swipe
 * callback works on those directly. The fragment serves as the presenter's View: it installs the
 * adapter, switches between the list and the empty text, scrolls, and opens SolroRenActivity.
 * injectDependencies must run before any swipe, and onCreateView before onDestroyView, because
 * both paths dereference with !!.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.draft

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import di.AppComponent
import app.core.android.client.main.FeedbackHelper
import app.core.android.client.main.layer.di.ActivityComponent
import app.core.android.client.main.layer.di.FeedbackNavigatorModule
import app.core.android.client.main.layer.di.FeedbackRecorderModule
import app.core.android.client.main.layer.di.data.execution.ViewExecutor
import app.core.android.client.main.layer.presentation.feedback.draft.FeedbackDraftModule
import app.core.android.client.main.layer.presentation.feedback.draft.FeedbackDraftModuleFactory
import app.core.android.client.main.layer.presentation.feedback.draft.FeedbackDraftPresenter
import app.core.android.client.main.layer.presentation.feedback.draft.FeedbackDraftSwipeAction
import app.base.BaseFragment
import mvp.BasePresenter
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.help.feedback.mode.SolroRenActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import provision.caching.CachingProvider
import support.inject.internal.checks.BuilderRequirements
import support.outline.generated.calls.Outlines
import java.util.Objects
import java.util.concurrent.Executor
import javax.inject.Inject
import javax.inject.Provider

class FeedbackDraftFragment : BaseFragment(), FeedbackDraftPresenter.View {

    /**
     * Set by ButterKnife.bind in onCreateView; onDestroyView unbinds it with !!, so that call
     * throws if the view was never created.
     */
    @JvmField
    var unbinder: Unbinder? = null

    /**
     * Null until injectDependencies assigns it, so getPresenter and onSwiped depend on that call
     * having run first.
     */
    @Inject
    @JvmField
    var presenter: FeedbackDraftPresenter? = null

    /**
     * Filled by ButterKnife.bind in onCreateView; the !! uses in this class throw if they run
     * before that.
     */
    @BindView(R.id.recycler_view)
    @JvmField
    var mRecyclerView: RecyclerView? = null
    @BindView(R.id.text_view_empty)
    @JvmField
    var mEmptyTextView: TextView? = null

    /**
     * The host activity's Application must be an App, or the cast throws ClassCastException; the
     * activity component must already exist, or !! throws.
     */
    override fun injectDependencies() {
        val appComponent: AppComponent = (previousActivity.application as App).appComponent()
        val activityComponent: ActivityComponent = componentHolder.activityComponent()!!
        val feedbackDraftModule = FeedbackDraftModule(this)
        // Each builder input is checked before any object is built, so a missing part fails here
        // and not partway through construction.
        BuilderRequirements.checkSet(activityComponent, ActivityComponent::class.java)
        BuilderRequirements.checkSet(feedbackDraftModule, FeedbackDraftModule::class.java)
        BuilderRequirements.checkSet(appComponent, AppComponent::class.java)
        val provider: Provider<FeedbackDraftPresenter.View> = FeedbackDraftModuleFactory(feedbackDraftModule)
        // The view provider is wrapped so that its value is created only once
        val presenterView = (if (provider !is CachingProvider<*>) CachingProvider(provider) else provider).get()
        val inputComponent = appComponent.inputComponent()
        // Takes the formatter from the input component, passing the same null-check message for
        // both sources.
        val feedbackFormatter = Outlines.requireAndFetch(inputComponent,
                "Cannot return null from a non-@Nullable component method", appComponent,
                "Cannot return null from a non-@Nullable component method")
        val feedbackSync = appComponent.feedbackSync()
        // Each component getter is checked the same way below; a null result throws
        // NullPointerException with this message.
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
        val schedulerSource = appComponent.schedulerSource()
        Objects.requireNonNull(schedulerSource, "Cannot return null from a non-@Nullable component method")
        // AsyncTask.SERIAL_EXECUTOR runs submitted tasks one at a time in submission order;
        // ViewExecutor pairs it with this fragment.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val viewExecutor = ViewExecutor(this, executor)
        val feedbackRecorder = FeedbackRecorderModule.provide(activityComponent)
        val feedbackNavigator = FeedbackNavigatorModule.provide(activityComponent)
        // Arguments are positional; this order must match the FeedbackDraftPresenter constructor.
        presenter = FeedbackDraftPresenter(presenterView, inputComponent, feedbackFormatter, feedbackUseCase,
                schedulerSource, viewExecutor, feedbackRecorder, feedbackNavigator)
    }

    override fun getPresenter(): BasePresenter? {
        return presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_feedback_draft, container, false)

        unbinder = ButterKnife.bind(this, rootView)

        val paint = Paint()
        // Created once per view creation and captured by the swipe callback, which uses it to
        // paint behind swiped rows.
        paint.color = resources.getColor(R.color.lipstick)

        val layoutManager = LinearLayoutManager(context)
        mRecyclerView!!.layoutManager = layoutManager

        // Uses the layout manager's orientation, which is vertical by default, so dividers fall
        // between stacked rows.
        val dividerItemDecoration = DividerItemDecoration(mRecyclerView!!.context,
                layoutManager.orientation)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.divider))

        mRecyclerView!!.addItemDecoration(dividerItemDecoration)

        // Zero drag directions and LEFT as the only swipe direction: rows cannot be dragged, only
        // swiped left.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder): Boolean {
                // Reordering is not supported, so no move is ever accepted.
                return false
            }

            override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
                // The fraction of the row width a swipe must travel; 1 means the full width.
                return 1f
            }

            // Removes the row locally and notifies the adapter before the delete is scheduled, so
            // the list updates without waiting. For example, with three drafts, swiping position 1
            // leaves two and calls notifyItemRemoved(1); swiping the last remaining draft empties
            // the list and shows the empty view.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
                val presenter = this@FeedbackDraftFragment.presenter!!
                val adapterPosition = viewHolder.adapterPosition
                val feedbackCase = presenter.feedbackCases.removeAt(adapterPosition)
                presenter.adapter.notifyItemRemoved(adapterPosition)
                if (presenter.feedbackCases.isEmpty()) {
                    presenter.view.showEmptyView()
                }
                // The delete subscription is added to the presenter's disposables, so it can be
                // disposed together with the presenter.
                presenter.disposables.add(presenter.schedulers.schedule(presenter.feedbackUseCase.deleteDraft(feedbackCase.id))
                        .subscribe(FeedbackDraftSwipeAction(presenter)))
            }

            override fun onChildDraw(
                    canvas: Canvas,
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    dX: Float, dY: Float,
                    actionState: Int,
                    isCurrentlyActive: Boolean) {
                // Fills the area uncovered by the swiped item
                val itemView = viewHolder.itemView
                // dX is negative for a left swipe, so the rectangle runs from the row's moved edge
                // to its original right edge. For example, right 1080 and dX −300 fill x 780–1080.
                canvas.drawRect(itemView.right + dX, itemView.top.toFloat(), itemView.right
                        .toFloat(), itemView.bottom.toFloat(), paint)
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }).attachToRecyclerView(mRecyclerView)

        return rootView
    }

    /**
     * The show methods use safe calls, so they do nothing once unbinding has cleared the bound
     * views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unbinder!!.unbind()
    }

    /**
     * Exactly one of the empty text and the list is visible at a time; showList is the reverse.
     */
    override fun showEmptyView() {
        mEmptyTextView?.visibility = View.VISIBLE
        mRecyclerView?.visibility = View.GONE
    }

    override fun showList() {
        mEmptyTextView?.visibility = View.GONE
        mRecyclerView?.visibility = View.VISIBLE
    }


    override fun showAdapter(adapter: FeedbackDraftListAdapter) {
        mRecyclerView!!.adapter = adapter
    }

    /**
     * Starts the activity from the host activity rather than from the fragment, so no result comes
     * back here.
     */
    override fun openSolroRen() {
        val hostActivity = previousActivity
        hostActivity.startActivity(Intent(hostActivity, SolroRenActivity::class.java))
    }

    /**
     * Throws if called before onCreateView or before a layout manager is set.
     */
    override fun scrollToTop() {
        mRecyclerView!!.layoutManager!!.scrollToPosition(0)
    }
}
