/*
 * Lists feedback topics in a RecyclerView and passes the chosen one on to the next screen.
 * initDependencies builds FeedbackTopicPresenter by hand and sets session, while initViews binds
 * the list and empty-text views. Each onResume reads the last stored feedback. If its mode is a
 * known service type, the topics come straight from the selected items; otherwise
 * FeedbackModesTask loads them on an io thread and FeedbackTopicsObserver receives the result on
 * the main thread. Tapping a row stores its title as the feedback topic, marks the row and starts
 * the next activity for a result.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.topic

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MenuItem
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.analytics3.AccessibilityAnnouncer
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.FeedbackTopic
import au.com.calvelix.travel.application.domain.models.ServiceTypeResources
import app.billing.DialogHelper
import app.contracts.LocationDataSource
import app.binding.ListSectionBinding
import app.presentation.listeners.CallbackRunnable
import app.location3.LocationTracker
import mvp.Presenter
import app.navigation.ActivityTaskDispatcher
import app.session.ActionBarHost
import app.tasks.FeedbackModesTask
import toolbar.BaseActivity
import topics.FeedbackTopicsObserver
import topics.TopicSelectionListener
import app.ui.ResourceProvider
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import javax.inject.Inject
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class FeedbackTopicActivity : BaseActivity(), FeedbackTopicPresenter.FeedbackTopicView, ActionBarHost, TopicSelectionListener {

    @Inject lateinit var presenter: FeedbackTopicPresenter
    /**
     * Reassigned at the end of initDependencies; it also supplies the class name for the empty
     * text and the class opened next.
     */
    @Inject lateinit var session: LocationDataSource

    lateinit var binding: ListSectionBinding
    /**
     * Replaced by each showTopics call, and selectTopic, showEmptyState and showMessage read it,
     * so it must exist before they run.
     */
    lateinit var adapter: TopicListAdapter

    override fun getPresenter(): Presenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_toolbar)
        // binding and session are both lateinit, so this line throws unless initViews and
        // initDependencies have already run.
        binding.emptyText.text = session.resolveClassName(javaClass)
    }

    override fun initDependencies() {
        val appComponent = (application as App).appComponent
        val module = FeedbackTopicViewHolder(this)
        // Unused allocations.
        ArrayList<Any>()
        LocationTracker(this)
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        // The memoized provider's result is cast to the view interface, so an object of another
        // type fails here.
        val view = (DoubleCheck.provider(FeedbackTopicViewProvider(module)) as DoubleCheck<*>).get() as FeedbackTopicPresenter.FeedbackTopicView
        val resourceProvider = appComponent.androidResourceProvider()
        val appServices = appComponent.appServices()
        Preconditions.checkNotNull(appServices)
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
        val analyticsComponent = appComponent.analyticsComponent()
        Preconditions.checkNotNull(analyticsComponent)
        val dialogHelper = DialogHelper(
            feedbackRepository,
            addressLookup,
            appPreferences,
            authRepository,
            stringSupplier,
            appServices
        )
        val locationDataSource = appComponent.locationDataSource()
        Preconditions.checkNotNull(locationDataSource)
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val taskDispatcher = ActivityTaskDispatcher(this, executor)
        val accessibilityAnnouncer = AccessibilityAnnouncer(this)
        presenter = FeedbackTopicPresenter(
            view,
            resourceProvider,
            analyticsComponent,
            dialogHelper,
            locationDataSource,
            taskDispatcher,
            accessibilityAnnouncer
        )
        val dataSource = appComponent.locationDataSource()
        Preconditions.checkNotNull(dataSource)
        // A second fetch from the component, checked the same way, gives session the location data
        // source.
        session = dataSource
    }

    override fun initViews() {
        val group = findViewById<ViewGroup>(R.id.processing_container)
        val view = layoutInflater.inflate(R.layout.activity_feedback_topic, group, false)
        if (group != null) {
            group.addView(view)
        }
        // missingId tracks the next lookup, so the exception names the first absent view; for
        // example, it names feedback_topic_empty_text when only the list is found.
        var missingId = R.id.feedback_topic_item_list
        val itemList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.feedback_topic_item_list)
        if (itemList != null) {
            missingId = R.id.feedback_topic_empty_text
            val emptyText = ViewBindings.findChildViewById<TextView>(view, R.id.feedback_topic_empty_text)
            if (emptyText != null) {
                // The root cast requires the inflated layout's top view to be a LinearLayout.
                binding = ListSectionBinding(view as LinearLayout, emptyText, itemList)
                super.initViews()
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Returning true marks the up press as handled, and other items go to the base
                // class.
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // A new layout manager is set on every resume.
        val llm = LinearLayoutManager(applicationContext)
        binding.itemList.layoutManager = llm

        val presenter = presenter
        val topicResolver = presenter.resolver
        val feedback = topicResolver.getLastLocation()
        presenter.feedback = feedback
        // With no stored feedback the mode becomes the empty string, which takes the asynchronous
        // branch unless SERVICE_TYPES contains it.
        val serviceType = if (feedback != null) feedback.mode else ""
        if (ServiceTypeResources.SERVICE_TYPES.contains(serviceType)) {
            val topics = ArrayList<FeedbackTopic>()
            // Each child of the selected items gives one topic, whose title is the child's value
            // name and whose second field is null; three children give three topics in iteration
            // order.
            for (item in topicResolver.getSelectedItems().children) {
                topics.add(FeedbackTopic(item.value.name, null))
            }
            val view = presenter.view
            view.showTopics(topics, presenter.strings)
            // A topic already stored on the feedback is re-selected through showMessage, and an
            // empty one skips this step.
            if (!TextUtils.isEmpty(presenter.feedback.topic)) {
                view.showMessage(presenter.feedback.topic)
            }
        } else {
            // fromCallable runs FeedbackModesTask on the io scheduler and delivers its result on
            // the main thread, so the observer may touch views.
            val single = Observable
                .fromCallable(FeedbackModesTask(presenter.repository.source))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            presenter
                .formatter
                .createRequest(single)
                .subscribe(FeedbackTopicsObserver(presenter))
        }
    }

    override fun showTopics(list: List<FeedbackTopic>, resourceProvider: ResourceProvider) {
        // Each call builds a fresh adapter with this activity as the tap listener, replacing any
        // earlier one.
        adapter = TopicListAdapter(list, this, resourceProvider)
        binding.itemList.adapter = adapter
    }

    override fun selectTopic(position: Int) {
        adapter.selectedPosition = position
        // notifyDataSetChanged rebinds every row, so both the previous and the new selected row
        // redraw.
        adapter.notifyDataSetChanged()
    }

    override fun showEmptyState() {
        // findViewByPosition looks up the selected adapter position and returns null when that row
        // has no attached view, so no event is sent then.
        val row = binding.itemList.layoutManager?.findViewByPosition(adapter.selectedPosition)
        if (row != null) {
            row.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    override fun openNextScreen() {
        // The target class comes from session for this activity's class, and request code 100
        // routes the return to onActivityResult.
        startActivityForResult(
            Intent(this, session.resolveClass(javaClass)), REQUEST_TERMS_OF_USE
        )
    }

    // A tapped topic is stored on the feedback, marked as selected, and the next screen opens.
    override fun onTopicSelected(position: Int) {
        // If feedback is null the topic is not stored, but the row is still selected and the next
        // screen still opens.
        presenter.feedback?.topic = adapter.items[position].title
        presenter.view.selectTopic(position)
        presenter.view.openNextScreen()
    }

    override fun showMessage(message: String) {
        // A linear scan finds the first title equal to the message; with titles A, B and C and
        // message B, index becomes 1 and row 1 is selected, while no match leaves index null and
        // changes nothing.
        var index: Int? = null
        for (i in adapter.items.indices) {
            if (message == adapter.items[i].title) {
                index = i
                break
            }
        }
        if (index != null && index >= 0) {
            presenter.view.selectTopic(index)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_TERMS_OF_USE) {
            // Any result code counts here; when the presenter's settings report enabled,
            // CallbackRunnable runs with the view and 2 after 1500 ms on this thread's looper.
            if (presenter.settings.isEnabled()) {
                Handler().postDelayed(CallbackRunnable(presenter.view, 2), 1500)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        /**
         * Used both to start the next screen and to recognise its return.
         */
        private val REQUEST_TERMS_OF_USE = 100
    }
}
