/*
 * Drives the notification preferences screen: it loads stored subscriptions, sorts them, caches
 * each active flag by id and hands display items to PreferenceView. onCreate subscribes to the
 * migration status stream through MigrationStatusHandler, onResume re-reads the permission and
 * redraws, and onDestroy drops everything held in disposables. Saving goes through
 * updateSubscriptions, whose error dialogs offer a retry that re-enters it via
 * SaveSubscriptionsAction. A failed migration resets both migration callbacks and starts migration
 * again.
 */
package au.com.calvelix.travel.application.presentation.notification.preference

import app.contracts.showResourceDialogWithoutNeutral

import android.os.Bundle
import app.banner2.BannerPresenter
import app.contracts.AnalyticsComponent
import app.core.view.RegistrationView
import app.error.NoConnectionException
import app.error.ProfileException
import app.notification2.createTripItem
import app.ui.ResourceProvider
import app.navigation.ActivityTaskDispatcher
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.presentation.notification.NotificationNavigator
import au.com.calvelix.travel.application.presentation.notification.NotificationState.Origin
import mvp.BasePresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.notification.callbacks.ErrorFallbackConsumer
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import java.net.UnknownHostException
import java.util.ArrayList
import javax.inject.Inject

class NotificationPreferencePresenter @Inject constructor(
        val viewSurface: PreferenceView,
        val notificationUseCaseFactory: NotificationsUseCase,
        val analyticsComponent: AnalyticsComponent,
        val resourcesSurface: ResourceProvider,
        val promptsComponent: PromptPresenter,
        val notificationRouter: NotificationNavigator,
        val origin: Origin,
        val dispatcherSurface: ActivityTaskDispatcher,
        val notificationsPermissionComponent: RegistrationView,
        val bannerComponent: BannerPresenter,
        private val loadingStateComponent: LoadingOverlay) : BasePresenter() {

    /**
     * Set only in onResume from the permission check; refreshSubscriptions reads it to choose the
     * enabled or disabled header and passes it, inverted, to createTripItem, so onResume must set
     * it before redrawing.
     */
    private var notificationsEnabled = false

    val disposables = CompositeDisposable()
    /**
     * Active flag per subscription id, filled by refreshSubscriptions; entries are only added or
     * overwritten here, and subscriptions with a null id are left out.
     */
    val subscriptionsByName = mutableMapOf<String, Boolean>()

    /**
     * Last loaded list in descending id order; SubscriptionUpdateErrorHandler takes row positions
     * from it, so its order must match the items shown.
     */
    var subscriptions = listOf<NotificationSubscriptionDetails>()

    /**
     * These are vars so refreshCallbacks can reassign them; onCreate wraps them in lambdas that
     * read the current value on each call, so a reassignment takes effect without resubscribing.
     */
    var onMigrationSucceeded: () -> Unit = { refreshSubscriptions(true) }
    var onMigrationFailed: () -> Unit = { refreshCallbacks() }


    override fun onCreate() {
        val onSuccess = { onMigrationSucceeded() }
        val onFailed = { onMigrationFailed() }

        val migrationStatus = notificationUseCaseFactory.notificationsMigrationRepository.statusFlow as io.reactivex.rxjava3.core.Observable<app.remoteconfig3.TaskStatus>

        // The error consumer gets the same failure wrapper as the status handler, so errors on the
        // stream lead to onMigrationFailed as well.
        disposables.add(
            dispatcherSurface.createRequest(migrationStatus)
                .subscribe(MigrationStatusHandler(this, onSuccess, onFailed),
                    ErrorFallbackConsumer(onFailed)))
    }

    override fun onDestroy() {
        // clear disposes the migration subscription and any pending save but leaves the container
        // usable for later adds.
        disposables.clear()
    }

    override fun onResume() {
        notificationsEnabled = notificationsPermissionComponent.validate(resourcesSurface.getString(R.string.notifications_permission_prompt_preference))
        refreshSubscriptions(true)
    }

    fun updateSubscriptions(active: List<String>) {
        // Both observer callbacks below hide the loading state again, on error before any dialog
        // and on completion before reloading.
        loadingStateComponent.showOverlay()
        val request = notificationUseCaseFactory.syncSubscriptions(listOf(), listOf(), active)
        val completable = dispatcherSurface.createView(request)

        // error callback first, completion callback second
        val observer = CallbackCompletableObserver({ throwable ->
                loadingStateComponent.hideLoading()
                // Retrying re-runs updateSubscriptions with the same active list, which shows the
                // overlay again and starts a new save.
                val action = SaveSubscriptionsAction(this, active)

                when(throwable) {
                    is ProfileException -> {
                        promptsComponent.showResourceDialogWithoutNeutral(
                            titleResId = R.string.notifications_profile_error_title,
                            messageResId = R.string.notifications_profile_error_message,
                            positiveResId = R.string.global_update,
                            positiveAction = { action() },
                            negativeResId = R.string.global_cancel,
                            cancelable = false)

                        // Only the profile error path logs an analytics event; the other two paths
                        // just show a dialog.
                        analyticsComponent.logFirebaseEvent(Bundle().apply { putString("action", "update") }, "notifications_noservices")
                    }
                    is NoConnectionException,
                    is UnknownHostException -> {
                        promptsComponent.showResourceDialogWithoutNeutral(
                            titleResId = R.string.connectivity_failure_title,
                            messageResId = R.string.connectivity_failure_message,
                            positiveResId = R.string.prompt_retry,
                            positiveAction = { action() },
                            negativeResId = R.string.global_cancel,
                            cancelable = false)
                    }
                    else -> {
                        promptsComponent.showResourceDialogWithoutNeutral(
                            titleResId = R.string.notification_preference_dialog_save_title,
                            messageResId = R.string.notification_preference_dialog_save_message,
                            positiveResId = R.string.prompt_retry,
                            positiveAction = { action() },
                            negativeResId = R.string.global_cancel,
                            cancelable = false)
                    }
                }

            }, { loadingStateComponent.hideLoading(); refreshSubscriptions(true) }) // the list shows what was saved

        completable.subscribe(observer)
        // Adding the observer ties the save to onDestroy, which disposes it if the screen goes
        // away before it finishes.
        disposables.add(observer)
    }

    fun refreshSubscriptions(initial: Boolean) {
        // Reads the repository's current list on each call and replaces subscriptions with a
        // freshly sorted copy.
        subscriptions = (notificationUseCaseFactory.disruptionRepository.subscriptions as List<NotificationSubscriptionDetails>)
            .sortedWith(SubscriptionOrderComparator())

        // When two subscriptions share an id, the one later in sorted order sets the map entry.
        subscriptions.forEach { sub ->
            sub.id?.apply {
                this@NotificationPreferencePresenter.subscriptionsByName[this] = sub.isActive
            }
        }

        // Items are built on every call but only shown when initial is true;
        // refreshSubscriptions(false) just updates subscriptions and subscriptionsByName.
        val items = subscriptions.mapTo(ArrayList(subscriptions.size)) { details -> details.createTripItem(resourcesSurface, !notificationsEnabled) }
        if (initial) {
            if (notificationsEnabled)
                viewSurface.showNotificationsEnabled()
            else
                viewSurface.showNotificationsDisabled()

            if (items.isEmpty())
                viewSurface.showEmptyState()
            else
                viewSurface.showSubscriptions(items)
        }
    }

    /**
     * Runs when a migration fails: both callbacks are set back to their defaults and migration is
     * requested again, so the next SUCCEEDED redraws and the next failure repeats this step.
     */
    private fun refreshCallbacks() {
        onMigrationSucceeded = { refreshSubscriptions(true) }
        onMigrationFailed = { refreshCallbacks() }

        notificationUseCaseFactory.migrateNotifications()
    }

    /**
     * Positions passed to updateSubscriptionChecked are indexes into subscriptions.
     */
    interface PreferenceView {
        fun showNotificationsEnabled()
        fun showNotificationsDisabled()
        fun showLoadError()
        fun showSubscriptions(items: ArrayList<*>)
        fun updateSubscriptionChecked(position: Int, enabled: Boolean)
        fun showEmptyState()
        fun showMigrationInProgress()
    }

    // orders subscriptions by id, descending
    private class SubscriptionOrderComparator: Comparator<NotificationSubscriptionDetails> {
        /**
         * compareValues puts null before non-null, so with the arguments swapped nulls sort last:
         * ids "b", null, "a" become "b", "a", null.
         */
        override fun compare(o1: NotificationSubscriptionDetails, o2: NotificationSubscriptionDetails): Int
                = compareValues(o2.id, o1.id)
    }
}
