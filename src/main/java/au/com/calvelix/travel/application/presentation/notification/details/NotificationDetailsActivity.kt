/*
 * Shows one notification's details as Compose content inside a toolbar layout, and reacts to
 * one-shot effects from its view model. injectPresenter builds NotificationDetailsDependencies
 * from the app component. The view model is created lazily on first access from those dependencies
 * plus the notification id and origin read from the intent. onCreate sets the layout, observes
 * events to open the trip planner or a URL, and registers the view model as a lifecycle observer.
 * onPostSetContentView puts the Compose view at the front of content_frame.
 */
package au.com.calvelix.travel.application.presentation.notification.details

import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity
import app.banner2.BannerPresenter
import inject.NullChecks
import app.datetime.TimeFormatter
import app.functional.openUrl
import notification.details.NotificationDetailsDependencies
import notification.details.NotificationDetailsViewModelFactory
import java.util.Objects
import javax.inject.Inject
import app.location3.LocationTracker
import app.ui.theme.AppTheme
import toolbar.BaseActivity
import app.analytics3.AccessibilityAnnouncer

class NotificationDetailsActivity : BaseActivity() {

    @Inject
    lateinit var dependencies: NotificationDetailsDependencies

    /**
     * Read once, on first access. Bundle.getInt returns 0 for an absent key rather than null, so
     * only a missing extras bundle reaches the throw.
     */
    private val notificationId: Int by lazy {
        intent.extras?.getInt("EXTRA_NOTIFICATION_ID")
            ?: throw IllegalArgumentException("Mandatory notification id not provided")
    }
    /**
     * getString returns null for an absent key, so either missing extras or a missing EXTRA_ORIGIN
     * throws here.
     */
    private val origin: String by lazy {
        intent.extras?.getString("EXTRA_ORIGIN")
            ?: throw IllegalArgumentException("Mandatory origin field not provided")
    }

    /**
     * The factory lambda runs on the first access to viewModel, so dependencies must already be
     * assigned, and both intent extras are read at that moment.
     */
    val viewModel by viewModels<NotificationDetailsViewModel> {
        NotificationDetailsViewModelFactory(this, dependencies, notificationId, origin)
    }

    override fun injectPresenter() {
        val appComponent = Objects.requireNonNull((application as App).appComponent)
        // The location client is created here but not kept.
        LocationTracker(this)
        // Most collaborators pass through NullChecks.checkFromComponent; executorServiceWrapper
        // and resourceProvider are passed on unchecked.
        dependencies = NotificationDetailsDependencies(
            analyticsComponent = NullChecks.checkFromComponent(appComponent.analyticsComponent),
            accessibilityComponent = AccessibilityAnnouncer(this),
            notificationUseCaseFactory = NotificationsUseCase(
                opalCardsRepository = NullChecks.checkFromComponent(appComponent.accountRepository),
                accountRepository = NullChecks.checkFromComponent(appComponent.profileRepository),
                remoteConfigRepository = NullChecks.checkFromComponent(appComponent.remoteConfig),
                disruptionRepository = NullChecks.checkFromComponent(appComponent.notificationRepository),
                notificationsMigrationRepository = NullChecks.checkFromComponent(appComponent.syncManager()),
                notificationsSubscriptionRepository = NullChecks.checkFromComponent(appComponent.listSearch()),
                notificationsRepository = NullChecks.checkFromComponent(appComponent.notificationInboxSource()),
                dateUtils = TimeFormatter(appComponent.provideContext()),
                executorServiceWrapper = appComponent.executorServiceWrapper,
            ),
            resourcesSurface = appComponent.resourceProvider(),
            bannerComponent = BannerPresenter(this),
            dispatcherProvider = NullChecks.checkFromComponent(appComponent.dispatcherProvider()),
        )
    }

    override fun onPostSetContentView() {
        super.onPostSetContentView()
        val composeView = ComposeView(this).apply {
            // Disposing the composition when the view tree's lifecycle is destroyed ties it to the
            // activity, not to the window detaching.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    NotificationDetailsContent(activity = this@NotificationDetailsActivity).invoke()
                }
            }
        }
        // Index 0 puts the Compose view first among content_frame's children. The !! throws if the
        // current layout has no content_frame, so this depends on the layout set in onCreate.
        findViewById<ViewGroup>(R.id.content_frame)!!.addView(composeView, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_toolbar)
        // Effects are observed with this activity as the lifecycle owner. Effects not handled
        // below are ignored.
        viewModel.events.observe(this) { event ->
            when (event) {
                is NotificationDetailsEffect.ShowTripRoute -> {
                    // Opens the trip planner with the effect's origin and destination. The
                    // finish() that follows removes this screen, so back does not return to it.
                    startActivity(
                        TripPlannerOverlayActivity.IntentBuilder.createIntent(
                            this,
                            null,
                            event.origin,
                            event.destination,
                            emptyList(),
                            false,
                        )
                    )
                    finish()
                }
                is NotificationDetailsEffect.OpenUrlEffect -> openUrl(event.url)
                else -> {
                    // Do nothing by default
                }
            }
        }

        // Lets the view model receive this activity's lifecycle callbacks. It is registered after
        // the event observer.
        lifecycle.addObserver(viewModel)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home button just finishes this activity. It does not start a parent
            // screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
