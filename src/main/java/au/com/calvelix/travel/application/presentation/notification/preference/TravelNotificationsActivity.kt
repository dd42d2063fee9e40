/*
 * Shows the user's travel notification subscriptions and switches the main area between a loading
 * header, a load error, an empty state and the subscription list. injectDependencies builds a
 * NotificationPreferencePresenter by hand from the app component, and that presenter drives the
 * screen through the PreferenceView callbacks implemented here. onPostCreate inflates the binding
 * and wires the add, migrate and permission buttons, so every show, hide and update method needs
 * it to have run first. Leaving through back or the home button finishes the router's activity and
 * clears the notification and trip search components held on App.
 */
package au.com.calvelix.travel.application.presentation.notification.preference

import app.analytics3.NoOpUnitAction
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import androidx.recyclerview.widget.LinearLayoutManager

import app.galrinia.flow.GalriNiaState.Origin2

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.presentation.notification.NotificationNavigator
import au.com.calvelix.travel.application.presentation.notification.NotificationState

import app.notification.callbacks.EditSubscriptionHandler
import app.notification.callbacks.MigrationFailedAction
import app.notification.callbacks.MigrationSucceedAction

import app.cards2.HasUsableCardsTask

import app.binding.ResultsLayoutBinding

import app.datetime.TimeFormatter

import app.functional.hide
import app.functional.makeInvisible
import app.functional.requestAccessibilityFocus
import app.functional.setOnSafeClickListener
import app.functional.show

import javax.inject.Inject

import mvp.Presenter

import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator

import app.notification2.NotificationsSubscriptionAdapter
import app.notification2.NotificationAdapterData

import app.core.view.NotificationsPermissionHelper
import app.banner2.BannerPresenter
import app.di8.ProvideSurfaceFactory
import app.notification.callbacks.AddReturnSubscriptionHandler
import app.notification.callbacks.OpenContextualModalAction
import app.notification.callbacks.ShowUnsubscribeDialog
import app.notification.callbacks.ToggleSubscriptionHandler

import app.ui.ResourceProvider

import app.session.ActionBarHost

import toolbar.BaseActivity

import app.analytics3.PromptPresenter

/**
 * Notifications activity
 */
class TravelNotificationsActivity : BaseActivity(), ActionBarHost,
    NotificationPreferencePresenter.PreferenceView {

    /**
     * Assigned only in onPostCreate; because it is lateinit, any view method reached before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ResultsLayoutBinding

    @Inject
    lateinit var presenter: NotificationPreferencePresenter

    @Inject
    lateinit var strings : ResourceProvider

    /**
     * Only the result code is checked; the request code and data are ignored, and any other result
     * code leaves the list as it is.
     */
    @Deprecated("onActivityResult is deprecated")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result code 145 triggers a refresh of the subscriptions
        if (resultCode in listOf(145)) {
            presenter.refreshSubscriptions(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.results_layout)
    }

    /**
     * Mirrors the home-button path in onOptionsItemSelected: it finishes through the router's
     * activity and clears the notification and trip search flow state held on App, so a later
     * visit starts afresh.
     */
    override fun onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen depends entirely on finishing
        // router.activity.
        val router = presenter.notificationRouter
        router.activity.finish()
        val app = router.activity.application as App
        app.notificationComponent = null
        app.tripSearchComponent = null
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Attached to processing_container, which must exist in results_layout set in onCreate, so
        // the binding's views sit inside that container.
        binding = ResultsLayoutBinding.inflate(
            layoutInflater,
            findViewById<ViewGroup>(R.id.processing_container),
            true
        )

        binding.button.setOnSafeClickListener {
            val preferencePresenter = presenter
            val useCases = preferencePresenter.notificationUseCaseFactory
            // The card check runs synchronously inside the click handler. When it returns false,
            // trackAddNotification is recorded and supported modes open directly; when true, the
            // user picks in a dialog.
            if (HasUsableCardsTask(useCases.accountRepository, useCases.opalCardsRepository).call()) {
                // Offer a choice between recent card activity and a new trip search
                val texts = preferencePresenter.resourcesSurface
                val title = texts.getString(R.string.travel_notifications_title)
                val recentActivityLabel = texts.getString(R.string.travel_notifications_recent_activity_label)
                val newSearchLabel = texts.getString(R.string.travel_notifications_new_search_label)
                val cancelLabel = texts.getString(R.string.select_card_error_text)
                // The cancel choice and the last action slot get NoOpUnitAction, so they trigger
                // nothing further. The new-search choice opens supported modes like the no-cards
                // branch but records no trackAddNotification.
                preferencePresenter.promptsComponent.showCustomDialog(
                    title,
                    null,
                    recentActivityLabel,
                    OpenContextualModalAction(preferencePresenter),
                    newSearchLabel,
                    { preferencePresenter.notificationRouter.openSupportedModes(preferencePresenter.origin) },
                    cancelLabel,
                    NoOpUnitAction,
                    null,
                    null,
                    NoOpUnitAction
                )
            } else {
                preferencePresenter.analyticsComponent.trackAddNotification(Origin2.MANAGE)
                preferencePresenter.notificationRouter.openSupportedModes(preferencePresenter.origin)
            }
        }

        binding.body.actionButton.setOnSafeClickListener {
            val preferencePresenter = presenter
            // Both callbacks are set before migrateNotifications starts, so they are already in
            // place if the outcome is reported through them.
            preferencePresenter.onMigrationSucceeded = MigrationSucceedAction(preferencePresenter)
            preferencePresenter.onMigrationFailed = MigrationFailedAction(preferencePresenter)
            preferencePresenter.notificationUseCaseFactory.migrateNotifications()
        }

        // This container is shown only by showNotificationsDisabled, so the prompt is reachable
        // only while notifications are reported as disabled.
        binding.container.setOnSafeClickListener {
            presenter.notificationsPermissionComponent.showDialog()
        }

        // Set once here; showSubscriptions relies on this layout manager to save and restore
        // scroll state across adapter swaps.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun injectDependencies() {

        val app = application as App
        val component = app.appComponent
        val activityModule = activityModule
        val injectIntent = intent
        // Falls back to HOME when the extra is missing or is not a NotificationState.Origin, since
        // the safe cast then yields null.
        val origin = injectIntent.getSerializableExtra("origin") as? NotificationState.Origin ?: NotificationState.Origin.HOME

        // The activity-bound helpers all receive activityModule.activity. The dispatcher uses
        // AsyncTask.SERIAL_EXECUTOR, so its tasks run one at a time in submission order.
        presenter = NotificationPreferencePresenter(
            viewSurface = this,
            notificationUseCaseFactory = NotificationsUseCase(
                opalCardsRepository = component.accountRepository,
                accountRepository = component.profileRepository,
                remoteConfigRepository = component.remoteConfig,
                disruptionRepository = component.notificationRepository,
                notificationsMigrationRepository = component.syncManager(),
                notificationsSubscriptionRepository = component.listSearch(),
                notificationsRepository = component.notificationInboxSource(),
                dateUtils = TimeFormatter(component.provideContext()),
                executorServiceWrapper = component.executorServiceWrapper
            ),
            analyticsComponent = component.analytics,
            resourcesSurface = component.androidResourceProvider,
            promptsComponent = PromptPresenter(activityModule.activity),
            notificationRouter = NotificationNavigator(activityModule.activity, AppNavigator(activityModule.activity)),
            origin = origin,
            dispatcherSurface = ActivityTaskDispatcher(activityModule.activity, AsyncTask.SERIAL_EXECUTOR),
            notificationsPermissionComponent = NotificationsPermissionHelper(activityModule.activity),
            bannerComponent = BannerPresenter(activityModule.activity),
            loadingStateComponent = ProvideSurfaceFactory.create(activityModule, ActivityProvider(activityModule.activity))
        )

        strings = component.androidResourceProvider
    }

    /**
     * BaseActivity receives the same presenter that injectDependencies built.
     */
    override fun getBasePresenter(): Presenter = presenter

    override fun setupActionBar() {
        super.setupActionBar()
        supportActionBar?.apply {
            // Replaces the up arrow with a cross while the content description still reads as
            // back.
            setHomeAsUpIndicator(R.drawable.toolbar_cross_icon_selector)
            setHomeActionContentDescription(R.string.common_action_back)
        }
    }

    private fun startAnimatingLoadingHeaderIcon() {
        val rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.clockwise_rotation)
        // A linear interpolator keeps the rotation at a constant speed.
        rotateAnimation.interpolator = LinearInterpolator()
        binding.header.image.startAnimation(rotateAnimation)
    }

    fun hideEmptyState() {
        binding.scroll.root.hide()
    }

    fun hideLoadError() {
        binding.body.root.hide()
    }

    fun hideSubscriptions() {
        binding.recyclerView.hide()
    }

    fun hideLoadingHeader() {
        binding.header.root.hide()
        // Hiding alone would leave the rotation from startAnimatingLoadingHeaderIcon attached, so
        // clearAnimation stops it as well.
        binding.header.image.clearAnimation()
    }

    /**
     * Each show method makes one main region visible and hides the others, so the presenter can
     * call them in any order without stale regions lingering.
     */
    override fun showLoadError() {
        binding.body.root.show()
        // Moves accessibility focus to the error title so screen readers announce the failure
        // first.
        binding.body.titleText.requestAccessibilityFocus()
        // The add button is made invisible here and during migration, and shown again by
        // showSubscriptions and showEmptyState.
        binding.button.makeInvisible()
        hideEmptyState()
        hideSubscriptions()
        hideLoadingHeader()
    }

    override fun showNotificationsEnabled() {
        binding.container.hide()
    }

    override fun showNotificationsDisabled() {
        binding.container.show()
    }

    /**
     * The header's icon keeps rotating until a later show method calls hideLoadingHeader.
     */
    override fun showMigrationInProgress() {
        binding.header.root.show()
        startAnimatingLoadingHeaderIcon()
        binding.button.makeInvisible()
        hideEmptyState()
        hideLoadError()
        hideSubscriptions()
    }

    override fun showSubscriptions(subscriptions: ArrayList<*>) {
        binding.button.show()
        binding.recyclerView.show()
        // Captured before the adapter is replaced, because setting a new adapter would otherwise
        // reset the scroll position.
        val state = binding.recyclerView.layoutManager?.onSaveInstanceState()

        // A new adapter is built on every call. Delete, toggle and add-return clicks go to the
        // presenter, while the edit handler receives this activity.
        val adapter =
            NotificationsSubscriptionAdapter(
                onSubscriptionAddReturnNotificationClick = AddReturnSubscriptionHandler(presenter),
                onSubscriptionDeleteClick = ShowUnsubscribeDialog(presenter),
                onSubscriptionEditClick = EditSubscriptionHandler(this),
                onSubscriptionToggle = ToggleSubscriptionHandler(presenter)
            )

        // The list is typed as ArrayList<*>, so every element must be NotificationAdapterData or
        // the cast throws ClassCastException.
        adapter.submitList(subscriptions.map { it as NotificationAdapterData })
        binding.recyclerView.adapter = adapter
        // Restoring the saved state keeps the user's scroll position, for example after a 145
        // result triggers a refresh.
        binding.recyclerView.layoutManager?.onRestoreInstanceState(state)

        hideEmptyState()
        hideLoadingHeader()
        hideLoadError()
    }

    /**
     * The add button stays visible here so a first subscription can still be created from the
     * empty state.
     */
    override fun showEmptyState() {
        binding.button.show()
        binding.scroll.root.show()
        hideSubscriptions()
        hideLoadingHeader()
        hideLoadError()
    }

    override fun updateSubscriptionChecked(position: Int, isChecked: Boolean) {
        // findViewHolderForAdapterPosition returns null for rows not currently laid out, so
        // off-screen positions stay unchanged. Only the visible switch is set; the adapter's list
        // is not modified.
        val adapter = binding.recyclerView.adapter as? NotificationsSubscriptionAdapter?
        val view: NotificationsSubscriptionAdapter.ViewHolder.SubscriptionViewHolder? =
            adapter?.recyclerView?.findViewHolderForAdapterPosition(position) as? NotificationsSubscriptionAdapter.ViewHolder.SubscriptionViewHolder
        val toggleSwitch = view?.switch
        toggleSwitch?.isChecked = isChecked
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Follows the same exit steps as onBackPressed, so both ways out clear the components on
        // App.
        return if (item.itemId == android.R.id.home) {
            val router = presenter.notificationRouter
            router.activity.finish()
            val app = router.activity.application as App
            app.notificationComponent = null
            app.tripSearchComponent = null
            // Returning true marks the home click as handled, so it is not passed on to super.
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
