/*
 * Shows a modal screen that explains notifications, built from the notifications_help layout.
 * initPresenter wires a NotificationsAboutPresenter by hand from the app and notification
 * components, with this activity as its view and a launch origin read from the intent. onCreate
 * swaps in activity_base_empty, and bindViews inflates the help layout into its inner container
 * and sets binding. onPostCreate and every AboutView callback use binding, so they need it to be
 * set first. The presenter drives loading, message and button state through the AboutView methods.
 */
package au.com.calvelix.travel.application.presentation.notification.about

import app.billing.FirebaseConfigHolder
import app.billing.OpalAccountService
import app.binding.NotificationsHelpBinding
import di.AppComponent
import app.di7.TrackerProviderFactory
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import app.functional.openUrl
import inject.ProvisionChecks
import app.notification.list.CardChoiceAction
import app.notification.list.ClickHandler
import app.di8.SurfaceFactory
import mvp.Presenter
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import app.session.ActionBarHost
import toolbar.BaseToolbarActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ToolbarController
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.presentation.notification.NotificationNavigator
import au.com.calvelix.travel.application.presentation.notification.NotificationOriginMapper
import au.com.calvelix.travel.application.presentation.notification.NotificationState
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import javax.inject.Inject

class NotificationContextualModalActivity : BaseToolbarActivity(),
    ActionBarHost,
    NotificationsAboutPresenter.AboutView {

    @Inject
    lateinit var presenter: NotificationsAboutPresenter

    override fun initPresenter() {
        // A missing extra, or one that is not an Origin, falls back to HOME.
        val origin = intent.getSerializableExtra("origin") as? NotificationState.Origin
            ?: NotificationState.Origin.HOME

        val notificationComponent = (application as App).getNotificationComponent()
        val activityModule = getActivityModule()
        val activity = activityModule.activity
        ProvisionChecks.checkProvided(activity)
        val notificationNavigator = NotificationNavigator(activity, AppNavigator(activity))

        // Each repository comes from the shared app component, so this use case works with the
        // same data sources as the rest of the app.
        val appComponent = notificationComponent.appComponent
        val notificationsUseCase = NotificationsUseCase(
            opalCardsRepository = appComponent.lorvaRioRepositoryProvider.get(),
            accountRepository = appComponent.authRepositoryProvider.get(),
            remoteConfigRepository = appComponent.remoteConfigProvider.get(),
            disruptionRepository = appComponent.notificationRepositoryProvider.get(),
            notificationsMigrationRepository = appComponent.syncManagerProvider.get(),
            notificationsSubscriptionRepository = appComponent.listSearchProvider.get(),
            notificationsRepository = appComponent.notificationInboxSourceProvider.get(),
            dateUtils = appComponent.timeFormatter(),
            executorServiceWrapper = appComponent.executorServiceWrapper()
        )

        // AsyncTask.SERIAL_EXECUTOR runs submitted tasks one at a time in submission order, so the
        // dispatcher's background work never overlaps.
        val taskDispatcher = ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR)
        val resources = appComponent.androidResourceProvider()
        // The presenter also gets the notification component's shared state, which showMessage
        // later reads as presenter.state.origin for analytics.
        presenter = NotificationsAboutPresenter(
            viewSurface = this,
            router = notificationNavigator,
            notificationUseCaseFactory = notificationsUseCase,
            dispatcherSurface = taskDispatcher,
            navigationSurface = AppNavigator(activity),
            resourcesSurface = resources,
            analyticsComponent = appComponent.analyticsComponentProvider.get(),
            errorComponent = SurfaceFactory.provideErrorPresenter(
                activityModule, resources,
                AppNavigator(activity), AccessibilityAnnouncer(activity),
                OpalAccountService(
                    appComponent.authRepositoryProvider.get(),
                    appComponent.lorvaRioRepositoryProvider.get(),
                    appComponent.getBalanceTransferScheduler(),
                    appComponent.appPreferences(),
                    FirebaseConfigHolder(
                        appComponent.appServicesProvider.get(),
                        appComponent.appPreferences()
                    )
                )
            ),
            toolbarComponent = ToolbarController(activity),
            state = notificationComponent.state,
            origin = origin
        )
    }

    // Views
    lateinit var binding: NotificationsHelpBinding

    // Base methods

    override fun getPresenter(): Presenter = presenter

    override fun bindViews() {
        // The base toolbar layout set in super.onCreate has no such container: the views bind once
        // this screen's own layout (activity_base_empty) is set.
        val parent = findViewById<ViewGroup>(R.id.activity_base_inner_layout) ?: return
        // The view is inflated with attachToRoot false and then added explicitly, so the binding
        // is built from the inflated root.
        val view = layoutInflater.inflate(R.layout.notifications_help, parent, false)
        parent.addView(view)
        // If the container lookup above returned early, binding stays unset, and any later use
        // such as onPostCreate throws on the uninitialized lateinit property.
        binding = NotificationsHelpBinding.bind(view)
        super.bindViews()
    }

    // Activity methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This replaces the base content view so that activity_base_inner_layout exists for
        // bindViews.
        setContentView(R.layout.activity_base_empty)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The close button and the toolbar home button both call onPrimaryAction, so both
        // dismissal paths share the presenter's handling.
        binding.closeButton.setOnSafeClickListener { presenter.onPrimaryAction() }
    }

    // Toolbar menu methods

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // android.R.id.home is the toolbar's up or back arrow; returning true marks the event
            // as consumed.
            android.R.id.home -> {
                presenter.onPrimaryAction()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    // AboutView methods

    override fun showMessage(title: String, subheading: String, whileYouAreWaiting: String?) {
        binding.titleView.text = title
        binding.messageView.text = subheading
        // A non-null value replaces the list's default rows, one row per newline-separated line;
        // for example "a\nb" gives two rows. A null value hides the list.
        if (whileYouAreWaiting != null) {
            binding.helpList.setContent(whileYouAreWaiting)
        }
        else {
            binding.helpList.hide()
        }
        // A tap first logs the learn-more event with the mapped origin, then opens the
        // notification_link URL.
        binding.container.setOnSafeClickListener {
            val fromLocation =
                NotificationOriginMapper.mapOrigin(presenter.state.origin)
            presenter.analytics.logLearnMoreModalLearnMore(fromLocation)
            val link = presenter.resources.getString(R.string.notification_link)
            openUrl(link)
        }
    }

    /**
     * The action button's text is cleared and the button disabled, so it cannot be pressed while
     * the shimmers are showing.
     */
    override fun showLoading() {
        binding.shimmerExtra.showLoading()
        binding.shimmerHeader.showLoading()
        binding.shimmerFooter.showLoading()
        binding.shimmerBody.showLoading()
        binding.actionButton.text = ""
        binding.actionButton.isEnabled = false
    }

    /**
     * The button text is reset to the default "got it" string. A label set earlier by
     * showPrimaryAction or showSecondaryAction is overwritten if this runs afterward.
     */
    override fun hideLoading() {
        binding.shimmerExtra.hideLoading()
        binding.shimmerHeader.hideLoading()
        binding.shimmerFooter.hideLoading()
        binding.shimmerBody.hideLoading()
        binding.actionButton.text = getString(R.string.notifications_got_it)
        binding.actionButton.isEnabled = true
    }

    /**
     * The CardChoiceAction is wrapped in a ClickHandler before it becomes the click listener.
     */
    override fun showPrimaryAction(buttonText: String, onClick: CardChoiceAction) {
        binding.actionButton.show()
        binding.actionButton.text = buttonText
        binding.actionButton.setOnSafeClickListener(ClickHandler(onClick))
    }

    /**
     * This uses the same actionButton as showPrimaryAction, so whichever call runs last sets the
     * button's text and listener.
     */
    override fun showSecondaryAction(buttonText: String, onClick: () -> Unit) {
        binding.actionButton.show()
        binding.actionButton.setOnSafeClickListener { onClick() }
        binding.actionButton.text = buttonText
    }
}
