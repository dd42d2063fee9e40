/*
 * Shows the user's notification subscriptions in one of four screen states: empty, list, updating
 * or error. initDependencies reads the launch origin from the intent and builds the interactor and
 * presenter from the app component. The presenter then drives the screen through the surface
 * methods, since it receives this activity as its surface. onPostCreate inflates the preferences
 * layout into the base content frame and wires the add and retry buttons, whose handlers call the
 * presenter's collaborators directly. Every view lookup goes through findCachedView, and back
 * navigation, up navigation and list refreshes are handed to the presenter.
 */
package au.com.calvelix.travel.application.presentation.notification.preference

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.common.views.CustomInsetsFrameLayout

import toolbar.BaseActivity
import events.NotificationEvents
import app.functional.hide
import app.functional.makeInvisible
import app.functional.setOnSafeClickListener as setOnClickListenerSafely
import app.functional.show
import app.functional.show as showAsText
import injection.ActivityHelperFactory
import interactors.NotificationInteractor
import module.ActivityFactory
import module.DialogHelperFactory
import module.NavigationHelperFactory
import mvp.BasePresenter
import preferences.AddFromRecentActivityAction
import preferences.AddFromTripSearchAction
import preferences.MigrationErrorAction
import preferences.MigrationSuccessAction
import preferences.NotificationPreferencesPresenter
import storage.LocalStorage
import subscriptions.NotificationFlow
import subscriptions.NotificationNavigator
import subscriptions.NotificationSubscription
import subscriptions.NotificationSubscriptionAdapter
import usecase.RecentActivityAvailability

import java.util.Objects

import javax.inject.Inject

/**
 * Displays the notification preferences list.
 */
class NotificationPreferencesActivity :
    BaseActivity(),
    NotificationPreferencesPresenter.NotificationPreferenceSurface {

    /**
     * Assigned by hand in initDependencies rather than by an injector. Because it is lateinit,
     * reading it before that assignment throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: NotificationPreferencesPresenter

    /**
     * Maps view ids to the views already found. Entries are never evicted, so a view replaced by
     * re-inflation would still be returned from here.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    // Builds the presenter and its dependencies by hand from the app component and activity module.
    override fun initDependencies() {
        (application as App).appComponent().let { component ->
            val module = activityModule
            // Falls back to HOME when the extra is absent or is not a NotificationOrigin, so a
            // launch that bypasses start still gets an origin.
            val origin: NotificationFlow.NotificationOrigin =
                intent.getSerializableExtra(KEY_ORIGIN) as? NotificationFlow.NotificationOrigin
                    ?: NotificationFlow.NotificationOrigin.HOME

            // Each component getter is wrapped in requireNonNull, so a null dependency fails at
            // once with a NullPointerException carrying the given message, not later inside the
            // interactor.
            val notificationInteractor = NotificationInteractor(
                Objects.requireNonNull(component.accountStore(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(component.sessionStore(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(component.configStore(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(component.deviceStore(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(component.tokenStore(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(component.subscriptionService(), "Cannot return null from a non-@Nullable component method"),
                LocalStorage(
                    Objects.requireNonNull(component.context(), "Cannot return null from a non-@Nullable component method")
                ),
                Objects.requireNonNull(component.featureFlags(), "Cannot return null from a non-@Nullable component method")
            )

            // The activity passes itself as the surface, so the presenter's state changes call
            // back into showSubscriptions, showError and showUpdating.
            presenter = NotificationPreferencesPresenter(
                this,
                notificationInteractor,
                Objects.requireNonNull(component.analyticsTracker(), "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(component.resourcesSurface(), "Cannot return null from a non-@Nullable component method"),
                DialogHelperFactory.provide(module),
                NotificationNavigator(ActivityFactory.provide(module), NavigationHelperFactory.provide(module)),
                origin,
                ActivityHelperFactory.provide(module)
            )
        }
    }

    /**
     * Sets the empty state: the add button and empty container are shown and the list, updating
     * card and error container are hidden. Each show method below also shows one container and
     * hides the other three, so exactly one is visible after every call.
     */
    override fun initViews() {
        (findCachedView(R.id.notifications_preferences_add_btn) as Button).show()
        findCachedView(R.id.notification_preferences_empty_container)!!.show()
        hideSubscriptionList()
        hideUpdatingIndicator()
        hideErrorContainer()
    }

    override fun setupActionBar() {
        super.setupActionBar()
        supportActionBar?.run {
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            setHomeActionContentDescription(R.string.accessibility_btn_back)
        }
    }

    /**
     * A new layout manager and adapter are built on every call, so the list is rebuilt rather than
     * diffed against the previous adapter. Edit taps in a row go to presenter.onEditClicked.
     */
    override fun showSubscriptions(
        subscriptions: List<NotificationSubscription>
    ) {
        (findCachedView(R.id.notifications_preferences_add_btn) as Button).show()
        (findCachedView(R.id.notifications_subscription_recyclerview) as RecyclerView).show()
        (findCachedView(R.id.notifications_subscription_recyclerview)
            as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findCachedView(R.id.notifications_subscription_recyclerview) as RecyclerView)
            .adapter = NotificationSubscriptionAdapter(presenter::onEditClicked).apply {
            // The list is copied into a new mutable list before being handed to the adapter.
            submitList(subscriptions.toMutableList())
        }
        hideEmptyState()
        hideUpdatingIndicator()
        hideErrorContainer()
    }

    /**
     * Clearing the animation stops the indefinite rotation started in showUpdating, which would
     * otherwise keep running on the hidden icon.
     */
    fun hideUpdatingIndicator() {
        findCachedView(R.id.cv_updating_notifications)!!.hide()
        (findCachedView(R.id.notifications_migration_tile_loading_icon) as ImageView).clearAnimation()
    }

    /**
     * The add button is made invisible while the error is shown, so no subscription can be added
     * from this state.
     */
    override fun showError() {
        findCachedView(R.id.error_container)!!.show()
        (findCachedView(R.id.error_message) as TextView).showAsText()
        (findCachedView(R.id.notifications_preferences_add_btn) as Button).makeInvisible()
        hideEmptyState()
        hideSubscriptionList()
        hideUpdatingIndicator()
    }

    /**
     * Loads the indefinite rotation and sets a linear interpolator so the loading icon spins at a
     * constant speed.
     */
    override fun showUpdating() {
        findCachedView(R.id.cv_updating_notifications)!!.show()
        (findCachedView(R.id.notifications_migration_tile_loading_icon) as ImageView).run {
            startAnimation(
                AnimationUtils.loadAnimation(this@NotificationPreferencesActivity, R.anim.rotate_indefinitely)
                    .apply { interpolator = LinearInterpolator() }
            )
        }
        (findCachedView(R.id.notifications_preferences_add_btn) as Button).makeInvisible()
        hideEmptyState()
        hideErrorContainer()
        hideSubscriptionList()
    }

    /**
     * Only result codes 145 and 144 make the presenter reload the list; every other result,
     * whatever the request code, leaves the list as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode in setOf(145, 144)) {
            presenter.refreshList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
    }

    /**
     * The up arrow goes through the same presenter call as the system back button, so both leave
     * the screen the same way.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            presenter.onBackNavigation()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The preferences layout is inflated into the base layout's content frame before the base call
     * and before the buttons below are looked up. findCachedView caches only non-null results, so
     * a lookup made before inflation does not leave a stale miss.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        layoutInflater.inflate(
            R.layout.activity_notification_preferences,
            findCachedView(R.id.layout_content) as CustomInsetsFrameLayout
        )
        super.onPostCreate(savedInstanceState)

        (findCachedView(R.id.notifications_preferences_add_btn) as Button).run {
            // The presenter is read inside the handler, at click time, not when the listener is
            // set.
            setOnClickListenerSafely {
                val preferencesPresenter = presenter
                val notificationInteractor = preferencesPresenter.interactor
                // With recent card activity available the user picks where to add from, otherwise adding starts directly.
                if (RecentActivityAvailability(
                        notificationInteractor.accountStore,
                        notificationInteractor.sessionStore
                    ).call()
                ) {
                    val resources = preferencesPresenter.resourcesSurface
                    preferencesPresenter.dialogHelper.showDialog(
                        title = resources.getString(R.string.notification_preferences_add_from),
                        firstButtonText = resources.getString(R.string.notification_preferences_add_from_my_recent_card_activity),
                        firstButtonAction = AddFromRecentActivityAction(preferencesPresenter),
                        secondButtonText = resources.getString(R.string.notification_preferences_add_from_new_trip_search),
                        secondButtonAction = AddFromTripSearchAction(preferencesPresenter),
                        thirdButtonText = resources.getString(R.string.btn_cancel)
                    )
                } else {
                    preferencesPresenter.analyticsTracker.trackAddSubscription(NotificationEvents.Action.MANAGE)
                    preferencesPresenter.navigator.startAddSubscription(preferencesPresenter.origin)
                }
            }
        }

        (findCachedView(R.id.notifications_migration_try_again_button) as Button).run {
            // The success and error callbacks are set before migrate() starts, so the migration
            // outcome reaches these actions. Each tap replaces the callbacks from the previous
            // tap.
            setOnClickListenerSafely {
                val preferencesPresenter = presenter
                preferencesPresenter.onMigrationSuccess = MigrationSuccessAction(preferencesPresenter)
                preferencesPresenter.onMigrationError = MigrationErrorAction(preferencesPresenter)
                preferencesPresenter.interactor.migrate()
            }
        }
    }

    override fun providePresenter(): BasePresenter? = presenter

    /**
     * Looks the id up in the cache first and falls back to findViewById. Only found views are
     * stored, so a miss is retried on the next call and null goes to the caller, where the !! uses
     * turn it into a NullPointerException.
     */
    fun findCachedView(@IdRes resource: Int): View? {
        var view = viewCache[resource]
        if (view == null) {
            view = findViewById(resource)
            if (view != null) {
                viewCache[resource] = view
            }
        }
        return view
    }

    fun hideEmptyState() {
        findCachedView(R.id.notification_preferences_empty_container)!!.hide()
    }

    fun hideSubscriptionList() {
        (findCachedView(R.id.notifications_subscription_recyclerview) as RecyclerView).hide()
    }

    fun hideErrorContainer() {
        findCachedView(R.id.error_container)!!.hide()
    }

    /**
     * The base back handling is not called, so whether and how the screen finishes is left
     * entirely to the presenter.
     */
    override fun onBackPressed() {
        presenter.onBackNavigation()
    }

    companion object {
        /**
         * Launches the notification preferences page for a result.
         *
         * @param previousActivity A [Activity] in which the navigation originated from, which
         * this screen should remember if it is to return back to.
         */
        fun start(previousActivity: Activity, origin: NotificationFlow.NotificationOrigin) {
            // The origin put here under KEY_ORIGIN is what initDependencies reads back. The
            // request code LAUNCH_NOTIFICATION_PREFERENCE is returned to the caller's
            // onActivityResult.
            Intent(previousActivity, NotificationPreferencesActivity::class.java).apply {
                putExtra(KEY_ORIGIN, origin)
                previousActivity.startActivityForResult(this, LAUNCH_NOTIFICATION_PREFERENCE)
            }
        }
    }
}

/**
 * Request code for starting this screen for a result.
 */
internal const val LAUNCH_NOTIFICATION_PREFERENCE: Int = 100
/**
 * Intent extra key for the serializable NotificationOrigin.
 */
internal const val KEY_ORIGIN: String = "origin"
