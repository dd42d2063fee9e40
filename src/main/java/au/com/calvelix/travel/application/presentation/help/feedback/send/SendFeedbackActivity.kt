/*
 * Shows a two-tab feedback screen and wires its presenter by hand. initDependencies takes each
 * service from the application component, checks that it is non-null and builds SendPresenter.
 * initViews then inflates the layout into the processing container, binds its four views, adds
 * both tabs and both fragments to the content frame, and attaches the click and tab listeners. The
 * presenter drives the screen through the SendView methods, which toggle the tab area, move
 * accessibility focus or start other activities. A return from the terms-of-use screen, launched
 * with request code 11, can post a delayed accessibility refocus.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.send

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings

import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.help.feedback.mode.SolroRenActivity
import au.com.calvelix.travel.application.presentation.help.termsofuse.TermsOfUseActivity
import app.billing.DialogHelper
import app.callbacks.lorvario.SecretQuestionClickListener
import com.google.android.material.tabs.TabLayout
import app.binding.TabsBinding
import app.feedback4.FeedbackSendClickListener
import app.feedback4.FeedbackTabListener
import feedback2.ItemListFragment
import feedback3.FeedbackListFragment
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import javax.inject.Inject
import app.location3.LocationTracker
import mvp.Presenter
import app.navigation.ActivityTaskDispatcher
import app.session.ActionBarHost
import toolbar.BaseToolbarActivity
import app.update.policy.ForceUpdatePolicy
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

class SendFeedbackActivity : BaseToolbarActivity(), ActionBarHost, SendPresenter.SendView {

    /**
     * Assigned directly in initDependencies, not by an injector; because it is lateinit, any read
     * before that call throws.
     */
    @Inject lateinit var presenter: SendPresenter
    /**
     * Set only when initViews finds all four required views, and every view method below reads it.
     */
    lateinit var binding: TabsBinding

    /**
     * Both fragments sit in the same content frame, so which one is seen depends on show and hide
     * transactions rather than on replacement.
     */
    lateinit var feedbackFragment: ItemListFragment
    lateinit var helpFragment: FeedbackListFragment

    override fun getPresenter(): Presenter = presenter

    override fun initDependencies() {
        // Every later dependency comes from this component, and the cast fails if the application
        // object is not App.
        val appComponent = (application as App).appComponent
        // Unused allocations.
        ArrayList<Any>()
        LocationTracker(this)
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        val module = SendViewHolder(this)
        // DoubleCheck.provider memoizes the wrapped provider, so get() builds the view once from
        // the module that holds this activity.
        val view = DoubleCheck.provider(SendViewProvider(module)).get()
        val resourceProvider = appComponent.androidResourceProvider()
        val appServices = appComponent.appServices()
        // Preconditions.checkNotNull throws NullPointerException at once, so a missing component
        // binding fails here instead of later inside the presenter.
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
        val accessibilityAnnouncer = AccessibilityAnnouncer(this)
        // SERIAL_EXECUTOR runs submitted tasks one at a time in submission order, so work posted
        // through the dispatcher does not overlap.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val taskDispatcher = ActivityTaskDispatcher(this, executor)
        val promptPresenter = PromptPresenter(this)
        val remoteConfig = appComponent.remoteConfig()
        Preconditions.checkNotNull(remoteConfig)
        val preferences = appComponent.appPreferences()
        Preconditions.checkNotNull(preferences)
        val forceUpdatePolicy = ForceUpdatePolicy(preferences, remoteConfig)
        // presenter must be assigned before onCreate reads presenter.promptPresenter or
        // onActivityResult reads its accessibility helper.
        presenter = SendPresenter(
            view,
            resourceProvider,
            analyticsComponent,
            dialogHelper,
            locationDataSource,
            accessibilityAnnouncer,
            taskDispatcher,
            promptPresenter,
            forceUpdatePolicy
        )
        // Unused allocation.
        ArrayList<Any>()
    }

    override fun initViews() {
        // If the container is not found, the layout is still inflated and bound but never attached
        // to the window.
        val group = findViewById<ViewGroup>(R.id.processing_container)
        val view = layoutInflater.inflate(R.layout.activity_send_feedback, group, false)
        if (group != null) {
            group.addView(view)
        }
        // missingId always names the view being looked up next, so the exception below reports the
        // first one not found; for example, if accept_button is absent, the chain stops there and
        // the message names accept_button.
        var missingId = R.id.send_feedback_first_button
        val firstButton = ViewBindings.findChildViewById<Button>(view, R.id.send_feedback_first_button)
        if (firstButton != null) {
            missingId = R.id.accept_button
            val acceptButton = ViewBindings.findChildViewById<Button>(view, R.id.accept_button)
            if (acceptButton != null) {
                missingId = R.id.content_frame
                val contentFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.content_frame)
                if (contentFrame != null) {
                    val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
                    if (tabLayout != null) {
                        // The binding is built only when all four lookups succeed, and the root
                        // cast requires the layout's top view to be a LinearLayout.
                        binding = TabsBinding(view as LinearLayout, firstButton, acceptButton, contentFrame, tabLayout)
                        acceptButton.setOnClickListener(FeedbackSendClickListener(this))
                        binding.firstButton.setOnClickListener(SecretQuestionClickListener(this, 2))
                        super.initViews()
                        // OR-ing the flag keeps any existing paint flags while it underlines the
                        // button text.
                        binding.firstButton.paintFlags = binding.firstButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                        // Tabs are inserted at the explicit positions 0 and 1, the same indices
                        // that selectTab receives.
                        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.send_feedback_text), 0)
                        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.send_feedback_text_init_views), 1)
                        feedbackFragment = ItemListFragment()
                        helpFragment = FeedbackListFragment()

                        // Both fragments are added to the same frame in separate commits, so both
                        // exist at once and showFeedbackFragment decides which one is visible.
                        supportFragmentManager.beginTransaction().add(R.id.content_frame, feedbackFragment).commit()
                        supportFragmentManager.beginTransaction().add(R.id.content_frame, helpFragment).commit()
                        showFeedbackFragment()
                        binding.tabLayout.addOnTabSelectedListener(FeedbackTabListener(this))
                        ViewCompat.setElevation(binding.tabLayout, 1f)
                        return
                    }
                    missingId = R.id.tab_layout
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Opens the URL stored in send_feedback_url with an ACTION_VIEW intent, and the system chooses
     * the app that handles it.
     */
    override fun showProgress() {
        startActivity(Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.send_feedback_url))))
    }

    /**
     * Starts SolroRenActivity without asking for a result.
     */
    override fun hideProgress() {
        startActivity(Intent(this@SendFeedbackActivity, SolroRenActivity::class.java))
    }

    override fun showList() {
        binding.tabLayout.visibility = View.VISIBLE
        binding.contentFrame.visibility = View.VISIBLE
    }

    override fun showError() {
        // GONE removes the tab strip and the frame from layout as well as from sight, and showList
        // reverses it.
        binding.tabLayout.visibility = View.GONE
        binding.contentFrame.visibility = View.GONE
    }

    override fun showEmpty() {
        // Launched for a result with request code 11, so onActivityResult can recognise the
        // return.
        TermsOfUseActivity.launch(
            this,
            TermsOfUseActivity.TermsOfUseFlow.FLOW_FEEDBACK_TERMS_OF_USE,
            REQUEST_TERMS_OF_USE
        )
    }

    fun showFeedbackFragment() {
        // Each commit is scheduled and applied on a later main-thread pass, which shows the item
        // list and hides the other fragment.
        supportFragmentManager.beginTransaction().show(feedbackFragment).commit()
        supportFragmentManager.beginTransaction().hide(helpFragment).commit()
    }

    override fun selectTab(position: Int) {
        // getTabAt returns null for a position outside the existing tabs, and then nothing is
        // selected.
        val tabAt = binding.tabLayout.getTabAt(position)
        tabAt?.select()
    }

    override fun showSending() {
        // A focused accessibility event on the underlined button pulls screen-reader focus to it.
        binding.firstButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code is not checked, so any return from the terms screen takes this branch.
        if (requestCode == REQUEST_TERMS_OF_USE) {
            if (presenter.accessibilityHelper.isEnabled()) {
                val view = presenter.view
                // showSending runs on the captured presenter view 1500 ms later, on the looper of
                // the calling thread, which is the main thread for activity callbacks.
                Handler().postDelayed({ view.showSending() }, 1500)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The message extra is optional, and a missing bundle or key shows nothing.
        if (intent != null && intent.extras != null) {
            val message = intent.extras!!.getString("MESSAGE")
            if (message != null) {
                presenter.promptPresenter.showMessage(message)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // progressView may be null, and then nothing is hidden.
        progressView?.visibility = View.GONE
    }

    companion object {

        /**
         * onActivityResult routes only this code to the terms-of-use branch, so it has to stay
         * distinct from other request codes reaching this activity.
         */
        private val REQUEST_TERMS_OF_USE = 11
    }

}
