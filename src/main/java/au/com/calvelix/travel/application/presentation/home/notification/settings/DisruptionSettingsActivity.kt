/*
 * Disruption subscription settings screen. It lists subscriptions in a multi-choice ListView, lets
 * the user check entries in an action mode and submit them, and opens the trip planner to add a
 * trip. injectDependencies builds the whole object graph by hand from the app component and ends
 * with a DisruptionSettingsPresenter that takes this activity as its view. The presenter then
 * drives the screen through the View callbacks. initViews inflates the layout into the shared
 * container and binds it before the list listeners are attached. Trip planner results lead to a
 * fresh fetch of trips.
 */
package au.com.calvelix.travel.application.presentation.home.notification.settings

import au.com.calvelix.travel.R
import E4.NotificationsPreferencesView
import J1.ResourcesSurface
import K1.SubscriptionAsyncRunner
import K1.SubscriptionEvents
import K1.ViewSurface
import M2.ButtonClickListener
import M2.DisruptionsAdapter
import M2.DisruptionsAdapterItems
import M2.DisruptionsMultiChoiceModeListener
import M2.ItemClickListener
import U0.TripCardUseCase
import W0.SettingsInteractor
import W0.SettingsRepositoryImpl
import Y0.SettingsSourceFactory
import Y0.TripPlannerStoreFactory
import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.ActionMode
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ListView
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.notification.DisruptionSubscription
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity
import f5.DisruptionSettingsBinding
import g5.BaseActivity
import javax.inject.Inject
import dagger.internal.Preconditions
import l5.MvpPresenter
import n1.ActivityFeature
import app.di8.ActivityModule
import n1.DisruptionSettingsModule
import u1.ActivityRouter
import w1.gone
import w1.visible

class DisruptionSettingsActivity : BaseActivity(), NotificationsPreferencesView, DisruptionSettingsPresenter.View {

    companion object {
        /**
         * Request code for the trip planner launch; a result with this code refreshes trips
         * whatever its result code.
         */
        const val REQUEST_TRIP_PLANNER = 0
    }

    @Inject lateinit var presenter: DisruptionSettingsPresenter
    @Inject lateinit var resourcesSurface: ResourcesSurface

    lateinit var binding: DisruptionSettingsBinding
    lateinit var disruptionsAdapter: DisruptionsAdapter

    /**
     * Read here only through safe calls, so title updates and finishing do nothing while it is
     * null.
     */
    var actionMode: ActionMode? = null

    override fun providePresenter(): MvpPresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_settings_container)
    }

    override fun onOptionsItemSelected(item: MenuItem) =
            if (item.itemId == android.R.id.home) {
                finish()
                true
            } else {
                super.onOptionsItemSelected(item)
            }

    override fun injectDependencies() {
        val appComponent = (application as App).getComponent()
        // One ActivityModule for this activity is shared by the settings dispatcher and the
        // subscription event dispatcher.
        val activityModule = ActivityModule(this)
        val presenterResources = appComponent.resourcesSurface()
        val appExecutors = appComponent.appExecutors()
        Preconditions.checkNotNullFromComponent(appExecutors)
        val tripRepository = appComponent.tripRepository()
        Preconditions.checkNotNullFromComponent(tripRepository)
        val cardRepository = appComponent.cardRepository()
        Preconditions.checkNotNullFromComponent(cardRepository)
        val tripCardUseCase = TripCardUseCase(tripRepository, cardRepository)
        // The component's resourcesSurface is asked for separately for the presenter, the
        // dispatcher and the field set at the end.
        val dispatcherResources = appComponent.resourcesSurface()
        val viewSurface = ViewSurface(this)
        val dispatcherRouter = ActivityRouter(this)
        val tripPlannerRepository = appComponent.tripPlannerRepository()
        val tripPlannerStore = TripPlannerStoreFactory.provides(tripPlannerRepository, appComponent)
        val subscriptionStore = appComponent.subscriptionStore()
        val settingsSource = appComponent.settingsSource()
        Preconditions.checkNotNullFromComponent(settingsSource)
        val serviceProvider = appComponent.serviceProvider()
        // serviceProvider feeds both the provided settings source and the repository built on top
        // of it.
        val providedSettingsSource = SettingsSourceFactory.provides(serviceProvider, appComponent)
        val settingsRepository = SettingsRepositoryImpl(serviceProvider, providedSettingsSource)
        // The dispatcher wraps an interactor that combines the trip planner repository and store,
        // the subscription store, the component's settings source and the settings repository.
        val settingsDispatcher = DisruptionSettingsModule.providesSettingsDispatcher(
                activityModule,
                dispatcherResources,
                viewSurface,
                dispatcherRouter,
                SettingsInteractor(
                        tripPlannerRepository,
                        tripPlannerStore,
                        subscriptionStore,
                        settingsSource,
                        settingsRepository
                )
        )
        // SERIAL_EXECUTOR runs tasks one at a time in the order they are submitted, so work queued
        // through this runner does not overlap.
        val asyncRunner = SubscriptionAsyncRunner(this, AsyncTask.SERIAL_EXECUTOR)
        val activityRouter = ActivityRouter(this)
        val subscriptionEventDispatcher = ActivityFeature.provideSubscriptionEventDispatcher(activityModule, SubscriptionEvents(this))
        presenter = DisruptionSettingsPresenter(
                presenterResources,
                appExecutors,
                this,
                tripCardUseCase,
                settingsDispatcher,
                asyncRunner,
                activityRouter,
                subscriptionEventDispatcher
        )
        // This field must be set before displaySubscriptions runs, because it reads the field when
        // it builds the adapter items.
        resourcesSurface = appComponent.resourcesSurface()
    }

    override fun initViews() {
        val rootView = findViewById<ViewGroup>(R.id.notification_settings_content)
        // Throws a NullPointerException with the message parent if the container layout has no
        // such view.
        if (rootView == null) {
            throw NullPointerException("parent")
        }
        // Given a root and no attachToRoot flag, the layout is attached to rootView, so the
        // binding is made on rootView to reach the inflated children.
        layoutInflater.inflate(R.layout.layout_disruption_settings, rootView)
        binding = DisruptionSettingsBinding.bind(rootView)
        super.initViews()

        binding.disruptionsSettingsList.run {
            // Multiple-modal choice lets checked rows be managed through the multi-choice
            // listener. The checked positions then drive the action mode title and submission.
            choiceMode = ListView.CHOICE_MODE_MULTIPLE_MODAL
            setOnItemClickListener(ItemClickListener(this@DisruptionSettingsActivity))
            setMultiChoiceModeListener(DisruptionsMultiChoiceModeListener(this@DisruptionSettingsActivity))
        }

        binding.addNewTripButton.setOnClickListener(ButtonClickListener(this))
    }

    /**
     * Each call builds a new adapter, and the list, which may be null, is passed on to the adapter
     * items unchanged.
     */
    override fun displaySubscriptions(settingsItems: List<DisruptionSubscription>?) {
        disruptionsAdapter = DisruptionsAdapter(DisruptionsAdapterItems(resourcesSurface, settingsItems, this))
        binding.disruptionsSettingsList.run {
            adapter = disruptionsAdapter
            visible()
        }
    }

    override fun updateActionModeTitle() {
        actionMode?.run {
            // The title is formatted with the current checked count; for example, three checked
            // rows format the string with 3.
            title = getString(R.string.disruption_settings_title, binding.disruptionsSettingsList.checkedItemCount)
        }
    }

    override fun hideSettingsList() = binding.disruptionsSettingsList.gone()

    override fun showSubscriptions() = binding.disruptionsSubscriptionsLayout.visible()

    override fun hideSubscriptions() = binding.disruptionsSubscriptionsLayout.gone()

    /**
     * The result comes back to onActivityResult under REQUEST_TRIP_PLANNER.
     */
    override fun startTripPlanner() = startActivityForResult(Intent(this, TripPlannerOverlayActivity::class.java), REQUEST_TRIP_PLANNER)

    override fun finishActionMode() {
        actionMode?.finish()
    }

    override fun submitSelectedItems() {
        // checkedItemPositions maps list positions to their checked state and goes to the
        // presenter as it is.
        presenter.submitSelectedItems(binding.disruptionsSettingsList.checkedItemPositions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_TRIP_PLANNER refreshes whatever the result code, request code 1 refreshes only
        // on RESULT_OK, and any other code is ignored.
        when (requestCode) {
            REQUEST_TRIP_PLANNER -> {
                presenter.fetchAndDisplayTrips()
            }
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.fetchAndDisplayTrips()
                }
            }
        }
    }
}
