/*
 * Shows the presenter's journeys in a RecyclerView and switches between the list and an
 * empty-state text when the presenter asks. The user can swipe an item left to remove it.
 * injectDependencies builds a JourneyListPresenter by hand from the application component and must
 * run before anything reads presenter. onCreateView creates the binding that the other view
 * methods dereference, and onDestroyView clears it. A swipe edits the presenter's journeys list
 * and adapter directly, then runs the repository deletion on the io scheduler and hands the result
 * to an EnrolmentObserver built around the presenter.
 */
package feedback2

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.session.ActionBarHost
import app.tasks.FindFeedbackByIdTask as DeleteJourneyAction
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.help.feedback.mode.SolroRenActivity
import app.base.BaseFragment
import app.binding.RecyclerListBinding4 as JourneyListBinding
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import mvp.Presenter
import enrolment.EnrolmentObserver
import app.update.policy.ForceUpdatePolicy
import app.billing.DialogHelper
import app.navigation.FragmentTaskDispatcher
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter

import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class ItemListFragment : BaseFragment(), ActionBarHost, JourneyListPresenter.JourneyListView {
    /**
     * Holds the inflated views only between onCreateView and onDestroyView; every !! access below
     * throws if it is made outside that window.
     */
    private var binding: JourneyListBinding? = null

    /**
     * Assigned in injectDependencies. getPresenter and the swipe handler dereference it with !!,
     * so both need that call to have run first.
     */
    @JvmField
    @Inject
    var presenter: JourneyListPresenter? = null

    override fun getPresenter(): Presenter {
        return this.presenter!!
    }

    /**
     * Only starts SolroRenActivity; nothing in the list is reloaded here.
     */
    override fun refreshList() {
        val activity = activity as AppCompatActivity
        activity.startActivity(Intent(activity, SolroRenActivity::class.java))
    }

    /**
     * Hides the empty-state text (empty_view) and shows the list; showEmptyState does the exact
     * inverse.
     */
    override fun showContent() {
        binding!!.titleView.visibility = View.GONE
        binding!!.listView.visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        binding!!.titleView.visibility = View.VISIBLE
        binding!!.listView.visibility = View.GONE
    }

    /**
     * Looks up both required child views by id. viewId always holds the id of the lookup that ran
     * last, so the thrown message names the missing view; for example, a layout with empty_view
     * but no recycler_view reports recycler_view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.journey_list, container, false)
        var viewId = R.id.empty_view
        val textView = ViewBindings.findChildViewById<TextView>(view, viewId)
        if (textView != null) {
            viewId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, viewId)
            if (recyclerView != null) {
                binding = JourneyListBinding(view as LinearLayout, textView, recyclerView)
                // Red fill painted behind an item while it is being swiped; it is created once per
                // view and captured by the touch callback.
                val paint = Paint()
                paint.color = resources.getColor(R.color.opalRed)
                val linearLayoutManager = LinearLayoutManager(context)
                binding!!.listView.layoutManager = linearLayoutManager
                // Dividers follow the layout manager's orientation, which is vertical for a
                // LinearLayoutManager built from a context alone.
                val dividerItemDecoration = DividerItemDecoration(
                    binding!!.listView.context,
                    linearLayoutManager.orientation
                )
                dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.list_divider))
                binding!!.listView.addItemDecoration(dividerItemDecoration)
                // Allows no drag directions and only left swipes, so onMove never has to reorder
                // anything.
                ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                    override fun onChildDraw(
                        c: Canvas,
                        recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        dX: Float,
                        dY: Float,
                        actionState: Int,
                        isCurrentlyActive: Boolean
                    ) {
                        // dX is negative while swiping left, so the rectangle runs from the item's
                        // right edge back to where it has been dragged; for example, right 1080
                        // and dX -200 fill x 880 to 1080. The super call then moves the item
                        // itself.
                        val itemView = viewHolder.itemView
                        c.drawRect(
                            itemView.right.toFloat() + dX,
                            itemView.top.toFloat(),
                            itemView.right.toFloat(),
                            itemView.bottom.toFloat(),
                            paint
                        )
                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                    }

                    override fun onMove(
                        recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder
                    ): Boolean {
                        return false
                    }

                    // Given as a fraction of the item's width: 1.0 means a drag must cover the
                    // full width before its release counts as a swipe.
                    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
                        return 1.0f
                    }

                    // Removes the swiped item from the list and deletes it in the background
                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                        // The item leaves the list and the adapter at once, before any deletion
                        // runs. removeAt comes before notifyItemRemoved so the adapter sees the
                        // shortened list at the same position.
                        val listPresenter = this@ItemListFragment.presenter!!
                        val adapterPosition = viewHolder.adapterPosition
                        val removed = listPresenter.journeys.removeAt(adapterPosition)
                        listPresenter.adapter.notifyItemRemoved(adapterPosition)
                        // Switches to the empty-state text once the last item has been swiped
                        // away.
                        if (listPresenter.journeys.isEmpty()) {
                            listPresenter.view.showEmptyState()
                        }
                        val id = removed.id
                        // fromCallable holds back DeleteJourneyAction, built from the repository
                        // source and the removed item's id, until subscription. subscribeOn moves
                        // it to the io scheduler, and the presenter's scheduler then wraps the
                        // request before the observer subscribes.
                        val deletion = Observable.fromCallable(DeleteJourneyAction(listPresenter.repository.source, id))
                            .subscribeOn(Schedulers.io())
                        listPresenter.scheduler.createRequest(deletion).subscribe(EnrolmentObserver(listPresenter) as reactive.Observer2<java.util.Optional<au.com.calvelix.travel.application.domain.models.Feedback>>)
                    }
                }).attachToRecyclerView(binding!!.listView)
                return binding!!.root
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewId)}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed, so the fragment does not keep them
        // alive.
        binding = null
    }

    /**
     * A null adapter detaches the current one from the list.
     */
    override fun setAdapter(adapter: JourneyAdapter?) {
        binding!!.listView.adapter = adapter
    }

    override fun scrollToTop() {
        binding!!.listView.layoutManager!!.scrollToPosition(0)
    }

    override fun injectDependencies() {
        // Builds the presenter's whole dependency graph by hand. Each value taken from
        // appComponent passes through checkNotNullFromComponent, which throws if the component
        // returned null.
        val activity = activity as AppCompatActivity
        val appComponent = (activity.application as App).appComponent
        val module = JourneyListModule(this)
        // The view handed to the presenter comes from a factory over JourneyListModule(this),
        // wrapped in a DoubleCheck provider and cast to the view interface.
        val journeyListView = DoubleCheck.provider(JourneyListViewFactory(module)).get()
                as JourneyListPresenter.JourneyListView
        val resourceProvider = appComponent.resourceProvider()
        Preconditions.checkNotNullFromComponent(resourceProvider)
        val analytics = appComponent.analytics()
        Preconditions.checkNotNullFromComponent(analytics)
        val feedbackRepository = appComponent.feedbackRepository()
        Preconditions.checkNotNullFromComponent(feedbackRepository)
        val addressLookup = appComponent.addressLookup()
        Preconditions.checkNotNullFromComponent(addressLookup)
        val appPreferences = appComponent.appPreferences()
        Preconditions.checkNotNullFromComponent(appPreferences)
        val authRepository = appComponent.authRepository()
        Preconditions.checkNotNullFromComponent(authRepository)
        val stringSupplier = appComponent.stringSupplier()
        Preconditions.checkNotNullFromComponent(stringSupplier)
        val appServices = appComponent.appServices()
        Preconditions.checkNotNullFromComponent(appServices)
        // Six component values are combined into the object passed as the presenter's repository
        // argument.
        val repository = DialogHelper(feedbackRepository, addressLookup, appPreferences, authRepository, stringSupplier, appServices)
        val locationDataSource = appComponent.locationDataSource()
        Preconditions.checkNotNullFromComponent(locationDataSource)
        // SERIAL_EXECUTOR runs submitted tasks one at a time, in order.
        val executor = AsyncTask.SERIAL_EXECUTOR
        val taskDispatcher = FragmentTaskDispatcher(this, executor)
        // Both the announcer and the prompt presenter are bound to the fragment's base activity.
        val hostActivity = baseActivity
        val accessibilityAnnouncer = AccessibilityAnnouncer(hostActivity)
        val promptPresenter = PromptPresenter(hostActivity)
        val remoteConfig = appComponent.remoteConfig()
        Preconditions.checkNotNullFromComponent(remoteConfig)
        val forceUpdatePolicy = ForceUpdatePolicy(appComponent.appPreferences(), remoteConfig)
        // Assigned last, so presenter stays null if any check above throws.
        presenter = JourneyListPresenter(
            journeyListView,
            resourceProvider,
            analytics,
            repository,
            locationDataSource,
            taskDispatcher,
            accessibilityAnnouncer,
            promptPresenter,
            forceUpdatePolicy
        )
    }
}
