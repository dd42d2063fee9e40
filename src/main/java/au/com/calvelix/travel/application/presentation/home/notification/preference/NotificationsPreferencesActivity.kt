/*
 * Notification preferences screen that uses a shared container layout, inflates its own
 * preferences content into it and links two rows to other screens. injectDependencies builds the
 * presenter by hand from the activity module's activity and the app component's executors. The
 * click handlers then use the presenter's navigator and appExecutors directly. The content is
 * attached and bound in onPostCreate before the click listeners are set. The up indicator and its
 * description switch on an intent extra.
 */
package au.com.calvelix.travel.application.presentation.home.notification.preference

import au.com.calvelix.travel.R
import E4.NotificationsPreferencesView
import K2.NotificationsNavigator
import L2.NotificationsPreferencesPresenter
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.home.notification.settings.DisruptionSettingsActivity
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionlist.GalriNiaSubscriptionListActivity
import f5.NotificationsPreferencesBinding
import g5.BaseActivity
import javax.inject.Inject
import dagger.internal.Preconditions
import l5.MvpPresenter
import w1.onClick

class NotificationsPreferencesActivity : BaseActivity(), NotificationsPreferencesView {

    @Inject lateinit var presenter: NotificationsPreferencesPresenter
    lateinit var binding: NotificationsPreferencesBinding

    override fun providePresenter(): MvpPresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_settings_container)
    }

    /**
     * The up button closes this screen; every other item falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onPostCreate(savedInstanceState: Bundle?) {
        val rootView = findViewById<ViewGroup>(R.id.notification_settings_content)
        // attachToRoot is false, so inflate returns the inflated view itself rather than the
        // container. That view is added by hand and is the root the binding needs.
        layoutInflater.inflate(R.layout.activity_notifications_preferences, rootView, false).also {
            rootView.addView(it)
            binding = NotificationsPreferencesBinding.bind(it)
        }
        super.onPostCreate(savedInstanceState)

        binding.notificationsPreferencesServiceLineContainer.onClick {
            // The presenter's appExecutors is called first, then DisruptionSettingsActivity is
            // started with the navigator's activity as its context.
            presenter.appExecutors.onDisruptionSettingsSelected()
            val activity = presenter.navigator.activity
            activity.startActivity(Intent(activity, DisruptionSettingsActivity::class.java))
        }

        binding.notificationsPreferencesSmartContainer.onClick {
            presenter.appExecutors.onGalriNiaSelected()
            GalriNiaSubscriptionListActivity.start(presenter.navigator.activity)
        }

    }

    override fun injectDependencies() {
        val appComponent = (application as App).getComponent()

        val activityModule = getActivityModule()
        val activity = activityModule.activity
        // Throws straight away if the activity module has no activity, before one is handed to the
        // navigator.
        Preconditions.checkNotNullFromProvides(activity)
        val navigator = NotificationsNavigator(activity)
        val appExecutors = appComponent.appExecutors()
        Preconditions.checkNotNullFromComponent(appExecutors)
        presenter = NotificationsPreferencesPresenter(navigator, appExecutors)
    }

    override fun updateHomeIndicator() {
        super.updateHomeIndicator()
        // When the extra is missing this is false, which selects the preferences indicator and its
        // description.
        val navigateBackToHome = intent.getBooleanExtra("EXTRA_NAVIGATE_BACK_TO_HOME", false)
        supportActionBar?.run {
            setHomeAsUpIndicator(if (navigateBackToHome) R.drawable.disruption_notification_subscription_setup_home_as_up_indicator else R.drawable.notifications_preferences_home_as_up_indicator)
            setHomeActionContentDescription(if (navigateBackToHome) R.string.information_button_app_top_bar_options_2 else R.string.notifications_select_trips_home_action_content_description)
        }
    }
}
