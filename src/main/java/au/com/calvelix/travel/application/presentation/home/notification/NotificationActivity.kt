/*
 * Shows disruption notifications in a list driven by a presenter through the NotificationView
 * callbacks. injectDependencies builds the presenter by hand, onPostSetContentView inflates the
 * list binding and installs a NotificationAdapter, and the callbacks then switch the list,
 * message, title and progress views and the showMenu flag. The options menu is rebuilt from that
 * flag, and each resume may open an intro modal once per install.
 */
package au.com.calvelix.travel.application.presentation.home.notification

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification
import au.com.calvelix.travel.application.presentation.notification.NotificationState as NotificationSettings
import au.com.calvelix.travel.application.presentation.notification.preference.TravelNotificationsActivity
import app.binding.RecyclerListBinding
import app.di3.ActivityContext
import app.di3.NotificationAdapter
import inject.Checks
import app.location3.LocationTracker
import app.navigation.ActivityTaskDispatcher
import mvp.Presenter
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.tripsearch.TripPlannerRepositories
import javax.inject.Inject

class NotificationActivity : BaseActivity(), ActionBarHost,
    NotificationPresenter.NotificationView {
    // Presenter
    @Inject
    lateinit var presenter: NotificationPresenter

    /**
     * Decides whether onCreateOptionsMenu inflates the settings menu; it starts false, so the
     * first menu build uses only the base class until hideLoading sets it.
     */
    private var showMenu = false

    // View Binding
    private lateinit var binding: RecyclerListBinding

    override fun showDisruptions(disruptionNotifications: List<DisruptionNotification>) {
        // The safe cast gives null if the adapter is not a NotificationAdapter, in which case the
        // lists are skipped but the recycler view is still made visible.
        val adapter = binding.recyclerView.adapter as? NotificationAdapter
        adapter?.run {
            notifications = disruptionNotifications
            // Splits by status into two fresh copies: status 1 goes to
            // disruptionActiveNotifications and status 2 to disruptionUpcomingNotifications. For
            // statuses [1, 2, 1, 3], those lists hold two and one items, and the status 3 item
            // stays only in notifications.
            disruptionActiveNotifications = ArrayList(disruptionNotifications.filter { it: DisruptionNotification -> it.status == 1 })
            disruptionUpcomingNotifications = ArrayList(notifications.filter { it: DisruptionNotification -> it.status == 2 })
            notifyDataSetChanged()
        }
        binding.recyclerView.visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        binding.titleText.visibility = View.VISIBLE
    }

    override fun showError() {
        binding.messageText.visibility = View.VISIBLE
    }

    override fun providePresenter(): Presenter {
        return presenter
    }

    override fun injectDependencies() {
        // Assigns the @Inject presenter field directly, and providePresenter returns this same
        // instance; the presenter receives this activity as its view.
        val appComponent = (application as App).appComponent
        // Objects created while the activity's modules are assembled
        ArrayList<Any>()
        LocationTracker(this)
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        val navigator = ActivityContext(this)
        val resourceProvider = appComponent.getAndroidResourceProvider()
        // The presenter's background work goes through AsyncTask.SERIAL_EXECUTOR, so queued tasks
        // run one at a time.
        val taskDispatcher = ActivityTaskDispatcher(this, AsyncTask.SERIAL_EXECUTOR)
        val notificationRepository = appComponent.getNotificationRepository()
        Checks.checkNotNull(notificationRepository)
        val remoteConfig = appComponent.getRemoteConfig()
        Checks.checkNotNull(remoteConfig)
        val disruptionNotificationsUseCase = TripPlannerRepositories(notificationRepository, remoteConfig)
        val settingsRepository = appComponent.getAnalyticsComponent()
        Checks.checkNotNull(settingsRepository)
        presenter = NotificationPresenter(
            this,
            navigator,
            resourceProvider,
            taskDispatcher,
            disruptionNotificationsUseCase,
            settingsRepository
        )
    }

    override fun onPostSetContentView() {
        // Inflates the list layout and attaches it to toolbar_container_layout before the base
        // class finishes its own setup; binding is usable only from here on.
        binding = RecyclerListBinding.inflate(layoutInflater, findViewById(R.id.toolbar_container_layout), true)
        super.onPostSetContentView()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = NotificationAdapter()
    }

    override fun configureActionBar() {
        super.configureActionBar()

        // A missing IS_HOME_AS_BACK extra counts as false, so home shows a close icon; true swaps
        // in a back arrow with its matching description.
        when (intent.getBooleanExtra("IS_HOME_AS_BACK", false)) {
            true -> supportActionBar?.apply {
                setHomeAsUpIndicator(R.drawable.nav_icon_back_white_24dp)
                setHomeActionContentDescription(R.string.content_description_nav_back)
            }
            false -> supportActionBar?.apply {
                setHomeAsUpIndicator(R.drawable.nav_icon_close_white_24dp)
                setHomeActionContentDescription(R.string.content_description_nav_close)
            }
        }
    }

    override fun showPreferencesDisabled() {
        // The guard skips invalidateOptionsMenu when the flag already matches, so repeated calls
        // do not rebuild the menu.
        if (showMenu) {
            showMenu = false
            invalidateOptionsMenu()
        }
    }

    override fun hideLoading() {
        if (!showMenu) {
            showMenu = true
            invalidateOptionsMenu()
        }
    }

    override fun onBackPressed() {
        setResult(android.app.Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_list_with_placeholder)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (showMenu) {
            val inflater = menuInflater
            inflater.inflate(R.menu.menu_location, menu)
        } else {
            super.onCreateOptionsMenu(menu)
        }
        // Returns true in both branches, so the menu is shown even when only the base class filled
        // it.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.notification_settings -> {
                val origin: NotificationSettings.Origin = NotificationSettings.Origin.HOME
                // The settings screen is started from the presenter's router activity, not this
                // one, so request code 100 and its result go to that activity's onActivityResult.
                val previousActivity = presenter.notificationRouter.activity
                val intent = Intent(previousActivity, TravelNotificationsActivity::class.java)
                intent.putExtra("origin", origin)
                previousActivity.startActivityForResult(intent, 100)
                super.onOptionsItemSelected(item)
            }
            android.R.id.home -> {
                setResult(android.app.Activity.RESULT_OK)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        showNotificationIntroDialog(false)
    }

    /**
     * Introduces travel alerts with the notifications modal (NotificationContextualModalActivity,
     * opened for the home origin): once per install, or every time when force is true. The flag
     * is kept in this activity's preferences.
     */
    fun showNotificationIntroDialog(force: Boolean) {
        val preferences = getPreferences(android.content.Context.MODE_PRIVATE)
        if (!force && preferences.getBoolean(KEY_INTRO_SHOWN, false)) {
            return
        }
        // The flag is written before the modal starts, so when this activity resumes after the
        // modal closes, the check above returns early instead of reopening it.
        preferences.edit().putBoolean(KEY_INTRO_SHOWN, true).apply()
        val intent = Intent(this, au.com.calvelix.travel.application.presentation.notification.about.NotificationContextualModalActivity::class.java)
        intent.putExtra("origin", NotificationSettings.Origin.HOME)
        startActivity(intent)
    }

    override fun clearError() {
        title = resources.getString(R.string.setting_travel_alerts)
    }

    override fun resetView() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun showLoading() {
        // Hides all four views, including the progress bar; resetView is the callback that shows
        // the progress bar.
        binding.recyclerView.visibility = View.GONE
        binding.messageText.visibility = View.GONE
        binding.titleText.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    private companion object {
        const val KEY_INTRO_SHOWN = "KEY_NOTIFICATION_INTRO_SHOWN"
    }
}
