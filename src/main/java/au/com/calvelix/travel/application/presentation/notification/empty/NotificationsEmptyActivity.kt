/*
 * Inflates the empty-notifications layout and wires its four buttons to a NotificationViewModel
 * that injectDependencies builds by hand from the notification component. Each click handler reads
 * the state's origin from that view model at click time: proceed and close log a mapped event and
 * route to travel notifications, trip search routes to supported modes, and the link opens a
 * string resource in the browser.
 */
package au.com.calvelix.travel.application.presentation.notification.empty

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.notification.NotificationNavigator
import au.com.calvelix.travel.application.presentation.notification.NotificationOriginMapper
import databinding.NotificationsEmptyBinding
import dagger.internal.Preconditions
import app.functional.openUrl
import app.functional.setOnSafeClickListener
import javax.inject.Inject
import mvp.Presenter
import app.navigation.AppNavigator
import app.presentation.notification.NotificationViewModel
import app.session.ActionBarHost
import toolbar.BaseActivity

@StabilityInferred(parameters = 0)
class NotificationsEmptyActivity : BaseActivity(), ActionBarHost {

    /**
     * Assigned directly in injectDependencies rather than by an injector; being lateinit, it must
     * be set before any handler reads it.
     */
    @Inject
    lateinit var presenter: NotificationViewModel

    override fun providePresenter(): Presenter = presenter

    override fun injectDependencies() {
        val notificationModule = (application as App).getNotificationComponent()
        val activity = activityModule.activity

        val appNavigator = AppNavigator(activity)
        Preconditions.checkNotNull(activity)
        // The notification navigator receives its own AppNavigator built from the same activity,
        // not the appNavigator instance given to the view model.
        val notificationNavigator = NotificationNavigator(activity, AppNavigator(activity))
        val appComponent = notificationModule.appComponent
        val resources = appComponent.androidResourceProvider()
        val notificationState = notificationModule.state
        val analyticsTracker = appComponent.analyticsComponent()
        presenter = NotificationViewModel(
            appNavigator,
            notificationNavigator,
            resources,
            notificationState,
            analyticsTracker
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = NotificationsEmptyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding) {

            notificationsEmptyProceed.setOnSafeClickListener {
                // The local copy reads the field once, so the state, analytics and router below
                // all come from one view model.
                val presenter = presenter
                val notificationState = presenter.state
                // The origin is turned into the analytics event first, then the same unmapped
                // origin goes to the router.
                val event = NotificationOriginMapper.mapOrigin(notificationState.origin)
                presenter.analyticsComponent.logNoNewEligibleOk(event)
                presenter.router.openTravelNotifications(notificationState.origin)
            }

            notificationsEmptyLink.setOnSafeClickListener {
                val presenter = presenter
                // The link comes from a string resource and opens in the browser.
                val link = presenter.resources.getString(R.string.notifications_empty_link)
                openUrl(link)
            }

            notificationsEmptyTripSearch.setOnSafeClickListener {
                val presenter = presenter
                presenter.router.openSupportedModes(presenter.state.origin)
            }

            // Closing behaves exactly like proceed: the same event is logged and the same route is
            // opened.
            notificationsEmptyClose.setOnSafeClickListener {
                val presenter = presenter
                val notificationState = presenter.state
                val event = NotificationOriginMapper.mapOrigin(notificationState.origin)
                presenter.analyticsComponent.logNoNewEligibleOk(event)
                presenter.router.openTravelNotifications(notificationState.origin)
            }
        }
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
