/*
 * Hosts a Compose notification inbox inside the base activity's toolbar container.
 * injectDependencies builds a NotificationsUseCase, banner presenter and dispatcher provider into
 * NotificationViewModelDependencies, which the view model factory reads together with the intent
 * extras. The view model's events LiveData drives navigation, a Timed event opening the details
 * screen for its notification id. The menu always offers a settings item, and each resume resets
 * the view model's loading state.
 */
package au.com.calvelix.travel.application.presentation.home.notification

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.presentation.notification.NotificationState as NotificationSettings
import au.com.calvelix.travel.application.presentation.notification.details.NotificationDetailsActivity
import au.com.calvelix.travel.application.presentation.notification.preference.TravelNotificationsActivity
import app.banner2.BannerPresenter
import app.datetime.TimeFormatter
import di.AppComponent
import app.di3.NotificationViewModelDependencies
import app.di3.NotificationViewModelFactory
import inject.Checks
import app.location3.LocationTracker
import toolbar.BaseActivity
import app.ui.ResourceProvider
import javax.inject.Inject

class NotificationInboxActivity : BaseActivity() {

    @Inject lateinit var dependencies: NotificationViewModelDependencies
    @Inject lateinit var resourcesSurface: ResourceProvider
    /**
     * Created lazily on first access, reading dependencies and intent.extras at that moment;
     * dependencies is lateinit, so reading viewModel before injectDependencies assigns it throws.
     */
    private val viewModel by viewModels<NotificationViewModel> {
        NotificationViewModelFactory(this, dependencies, intent.extras)
    }

    override fun injectDependencies() {
        val appComponent: AppComponent = (application as App).appComponent
        // Objects created while the activity's modules are assembled
        ArrayList<Any>()
        LocationTracker(this)
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        val accountRepository = appComponent.getAccountRepository()
        Checks.checkNotNull(accountRepository)
        val profileRepository = appComponent.getProfileRepository()
        Checks.checkNotNull(profileRepository)
        val remoteConfig = appComponent.getRemoteConfig()
        Checks.checkNotNull(remoteConfig)
        val notificationRepository = appComponent.getNotificationRepository()
        Checks.checkNotNull(notificationRepository)
        val syncManager = appComponent.syncManager()
        Checks.checkNotNull(syncManager)
        val journeyRepository = appComponent.listSearch()
        Checks.checkNotNull(journeyRepository)
        val fareRepository = appComponent.notificationInboxSource()
        Checks.checkNotNull(fareRepository)
        // Combines seven app component objects with a TimeFormatter on the application context and
        // the component's executor wrapper.
        val notificationsUseCase =
            NotificationsUseCase(
                accountRepository,
                profileRepository,
                remoteConfig,
                notificationRepository,
                syncManager,
                journeyRepository,
                fareRepository,
                TimeFormatter(appComponent.provideContext()),
                appComponent.getExecutorServiceWrapper()
            )
        val bannerPresenter = BannerPresenter(this)
        val dataStore = appComponent.dispatcherProvider()
        Checks.checkNotNull(dataStore)
        dependencies =
            NotificationViewModelDependencies(
                notificationsUseCase,
                bannerPresenter,
                dataStore
            )
        resourcesSurface = appComponent.getAndroidResourceProvider()
    }

    override fun onPostSetContentView() {
        val composeView = ComposeView(this).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                NotificationInboxScreen(viewModel = viewModel, resourcesSurface = resourcesSurface)
            }
        }
        // Inserted at index 0 so the Compose screen comes before any existing children of the
        // container; the !! makes a missing container fail at once.
        findViewById<ViewGroup>(R.id.toolbar_container_layout)!!.addView(composeView, 0)
        super.onPostSetContentView()
    }

    override fun configureActionBar() {
        super.configureActionBar()
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.nav_icon_close_white_24dp)
            setHomeActionContentDescription(R.string.content_description_nav_close)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_list_with_placeholder)

        // The observer is tied to this activity's lifecycle, so events arrive only while it is
        // started; event types other than Timed are ignored.
        viewModel.events.observe(this) {
            when (it) {
                is NotificationState.Timed -> {
                    val intent = Intent(this, NotificationDetailsActivity::class.java)
                    // The Timed value travels as the notification id, with a fixed origin string
                    // for the details screen.
                    intent.putExtra("EXTRA_NOTIFICATION_ID", it.value)
                    intent.putExtra("EXTRA_ORIGIN", "FROM_NOTIFICATION_DRAWER")
                    startActivity(intent)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        // Unlike NotificationActivity, this inflates the settings menu on every menu build.
        inflater.inflate(R.menu.menu_location, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.notification_settings -> {
                val origin: NotificationSettings.Origin = NotificationSettings.Origin.HOME
                val intent = Intent(this, TravelNotificationsActivity::class.java)
                intent.putExtra("origin", origin)
                // The result of request code 100 comes back to this activity, and the item still
                // goes to the base class, whose return value becomes this branch's result.
                startActivityForResult(intent, 100)
                super.onOptionsItemSelected(item)
            }
            android.R.id.home -> {
                // Home only finishes; unlike NotificationActivity, no result code is set.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onResume() {
        super.onResume()
        // Passes false to setLoading on every resume, including on return from the details or
        // settings screens.
        viewModel.setLoading(false)
    }
}
