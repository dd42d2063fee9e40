/*
 * MainActivity hosts the app's tabbed main screen, where a bottom navigation bar feeds a view
 * pager of tab fragments and a HomePresenter router decides which tab is shown. Dependencies are
 * injected through a lazily built component, and bindViews then inflates the layout, builds the
 * binding and sets up the pager. onCreate restores the saved tab or selects the starting tab.
 * Launch intents from onCreate and onNewIntent go through handleIntentExtras, which shows dialogs,
 * opens other screens and removes one-shot extras from the stored intent. onResume handles
 * redirection extras from the departure board widget and refreshes every placed widget, and
 * onBannerRefresh asks the launcher to pin one.
 */
package au.com.calvelix.travel.application.presentation

import home.HomeFragment

import app.launcher.ActivityBinding
import app.launcher.DismissOnClickListener
import app.launcher.InitialTokenLogger
import app.launcher.ResetPasswordClickListener
import app.launcher.TabPagerAdapter
import app.launcher.TaskFailureLogger
import app.launcher.TaskSuccessListener
import app.launcher.UpdateWidgetLambda

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.location.Location
import android.location.LocationListener
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager

import app.functional.setVisibleOrGone
import app.contracts.AnalyticsComponent
import app.core.view.RegistrationView
import di.AppComponent
import app.widget.AppWidgetRepository
import app.session.ActionBarHost
import app.ixvalix.CardSelectionListener
import app.navigation4.MainTab
import app.navigation4.NavigationItem
import app.navigation4.NewTripItem
import app.presenter.CardTransactionsFragment
import app.cardlink.CardLinkFragment
import app.binding.ConstraintRootBinding
import app.binding.MainPagerBinding
import app.widget.model.WidgetRedirectionTripDTO
import mvp.Presenter
import toolbar.BaseToolbarActivity as ActivityLauncher
import toolbar.BaseActivity
import app.banner2.ErrorDisplay
import tabs.TabChangeListener

import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.data.services.AppFirebaseMessagingService
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.models.GlobalMessage
import au.com.calvelix.travel.application.presentation.bottomnavigation.BottomNavigationBarView
import au.com.calvelix.travel.application.presentation.common.ixvalix.AddNewCardPlaceholder
import au.com.calvelix.travel.application.presentation.common.views.SwipeDisabledViewPager
import au.com.calvelix.travel.application.presentation.help.feedback.send.SendFeedbackActivity
import au.com.calvelix.travel.application.presentation.home.globalmessage.GlobalMessageActivity
import au.com.calvelix.travel.application.presentation.home.signin.SignInActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripDetailsActivity
import au.com.calvelix.travel.widget.galretor.GalreTorWidgetReceiver

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import galretor.GalreTorWidgetData
import galretor.GalreTorStateDefinition
import galretor.GalreTorWidget

import timber.log.Timber

/**
 * Serves as the presenter's HomeView and a card selection listener; its LocationListener callbacks
 * have empty bodies and only satisfy the interface.
 */
class MainActivity : BaseActivity(), HomePresenter.HomeView, CardSelectionListener, ActionBarHost,
    LocationListener {

    @Inject
    lateinit var injectedComponent: AnalyticsComponent

    /**
     * Set once in bindViews; setupViewPager, the navigation callbacks and onResume all read it, so
     * touching it before bindViews throws UninitializedPropertyAccessException.
     */
    lateinit var activityMainBinding: MainPagerBinding

    @Inject
    lateinit var notificationsPermissionComponent: RegistrationView

    @Inject
    lateinit var appWidgetRepository: AppWidgetRepository

    /**
     * Built on first access and then cached, so injectDependencies and the bottom navigation share
     * one instance; the cast fails with ClassCastException if the application object is not App.
     */
    private val component: ActivityBinding by lazy {
        val application = application as App
        val appComponent: AppComponent = application.appComponent
        val activityModule = createActivityModule()
        MainComponentImpl(activityModule, MainActivityHolder(this), appComponent)
    }

    @Inject
    lateinit var presenter: HomePresenter

    override fun injectDependencies() {
        component.bind(this)
    }

    override fun bindViews() {
        // activity_root comes from the activity_home_tabs layout set in onCreate; the main layout
        // is inflated without attaching so it can be added to that container explicitly.
        val activityRoot = findViewById<ViewGroup>(R.id.activity_root)
        val root = layoutInflater.inflate(R.layout.activity_main, activityRoot, false)
        activityRoot!!.addView(root)
        // Each required child is looked up by id, and a missing one throws NullPointerException
        // naming the resource, so a layout change fails here instead of later.
        val bottomNavigation = ViewBindings.findChildViewById<BottomNavigationBarView>(root, R.id.bottom_navigation)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.bottom_navigation)
            )
        val pageView = ViewBindings.findChildViewById<View>(root, R.id.page)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.page)
            )
        // page_text and page_icon are only checked for presence; the binding keeps just the page's
        // ConstraintLayout root.
        ViewBindings.findChildViewById<TextView>(pageView, R.id.page_text)
            ?: throw NullPointerException(
                "Missing required view with ID: " + pageView.resources.getResourceName(R.id.page_text)
            )
        ViewBindings.findChildViewById<ImageView>(pageView, R.id.page_icon)
            ?: throw NullPointerException(
                "Missing required view with ID: " + pageView.resources.getResourceName(R.id.page_icon)
            )
        val page = ConstraintRootBinding(pageView as ConstraintLayout)
        val viewPager = ViewBindings.findChildViewById<SwipeDisabledViewPager>(root, R.id.view_pager)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.view_pager)
            )
        // The binding is assembled only after every lookup succeeds, and super.bindViews() is
        // called only once it exists.
        activityMainBinding = MainPagerBinding(root as CoordinatorLayout, bottomNavigation, page, viewPager)
        super.bindViews()
        activityMainBinding.bottomNavigation.apply {
            // Hands the bottom navigation the same cached component used for this activity's
            // injection.
            this.component = this@MainActivity.component
        }
        val cookieManager = CookieManager.getInstance()
        // CookieManager is a process-wide singleton, so this turns cookies off for every WebView
        // in the app, not just this screen.
        cookieManager.setAcceptCookie(false)
        // The success listener is registered with this activity, so Play Services drops it when
        // the activity stops; failures are logged whatever the lifecycle state.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener(this, TaskSuccessListener(InitialTokenLogger.INSTANCE))
            .addOnFailureListener(TaskFailureLogger())

        // Tapping the banner page jumps to the ACTIVITY tab, passing true where other callers in
        // this class pass false.
        activityMainBinding.page.root.setOnClickListener {
            presenter.mainRouter.selectTab(MainTab.ACTIVITY, true)
        }

        // The pager setup needs the bottom navigation's item set, so it must follow the binding
        // assignment.
        setupViewPager()
        notificationsPermissionComponent.dismiss()
    }

    override fun configureActionBar() {
        super.configureActionBar()
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
    }

    /**
     * Reads the launch intent's extras in a fixed order; a single intent can trigger several of
     * the actions below. Extras that are meant to be one-shot are removed from getIntent() so they
     * are not handled again.
     */
    @Suppress("LongMethod")
    private fun handleIntentExtras(intent: Intent) {

        val application: App = application as App
        // Clear the cached feature components.
        application.galreTorComponent = null
        application.tripTrackingComponent = null
        application.reimbursementComponent = null
        application.tripSearchComponent = null
        application.notificationComponent = null

        // These values are kept in locals before being removed, because the sign-in branch below
        // still forwards them. In onNewIntent, setIntent runs first, so intent and getIntent() are
        // the same object.
        val dialogTitle: String? = intent.getStringExtra("EXTRA_DIALOG_TITLE")
        val dialogMessageInScreen: String? = intent.getStringExtra("EXTRA_DIALOG_MESSAGE_IN_SCREEN")

        getIntent().removeExtra("EXTRA_DIALOG_TITLE")
        getIntent().removeExtra("EXTRA_DIALOG_MESSAGE_IN_SCREEN")

        // The confirmation message is shown here and also takes precedence when forwarding to the
        // sign-in screen below.
        val confirmationMessage: CharSequence? = intent.getCharSequenceExtra("EXTRA_CONFIRMATION_MESSAGE")
        if (confirmationMessage != null) {
            presenter.prompts.showMessage(confirmationMessage)
            getIntent().removeExtra("EXTRA_CONFIRMATION_MESSAGE")
        }

        // The success dialog appears only when both title and subtitle are present; these two
        // extras are not removed afterwards.
        intent.getStringExtra("EXTRA_SUCCESS_MESSAGE_TITLE")?.let { title ->
            intent.getStringExtra("EXTRA_SUCCESS_MESSAGE_SUBTITLE")?.let { message ->
                presenter.bannerComponent.showDialog(title, message)
            }
        }

        // Only the key's presence counts. The pager is rebuilt with a new adapter, and the current
        // navigation item is then reselected without animation.
        if (intent.hasExtra("EXTRA_FORCE_RECREATE_ALL_SCREENS")) {
            setupViewPager()

            val mainRouter = presenter.mainRouter
            mainRouter.selectTab(
                mainRouter.viewSurface.getCurrentNavigationItem(),
                false
            )
        }

        // Cancel only closes the dialog, while the positive button hands off to
        // ResetPasswordClickListener.
        if (intent.getBooleanExtra("EXTRA_SHOW_ACCOUNT_BLOCKED_DIALOG", false)) {

            AlertDialog.Builder(this)
                .setTitle(R.string.authentication_signin_account_blocked_dialog_title)
                .setMessage(R.string.authentication_signin_account_blocked)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(
                    R.string.authentication_signin_account_blocked_dialog_button,
                    ResetPasswordClickListener(this)
                ).show()
        }

        if (intent.getBooleanExtra("EXTRA_REGISTRATION_SUCCEEDED_WITH_ERRORS", false)) {
            AlertDialog.Builder(this)
                .setTitle(R.string.presentation_log_in_mobile_verification_invalid_linked_status)
                .setMessage(R.string.presentation_log_in_mobile_verification_invalid_linked_status_issuing_system_message)
                .setPositiveButton(
                    R.string.presentation_log_in_mobile_verification_invalid_linked_status_issuing_system_button_label,
                    DismissOnClickListener()
                )
                .show()
        }

        if (intent.getBooleanExtra("EXTRA_NAVIGATE_TO_HOME", false)) {
            presenter.mainRouter.selectTab(MainTab.HOME, false)
        }

        // Sign-in extras follow a precedence order: a confirmation message is forwarded first,
        // then the title and message pair, which needs both; otherwise nothing is forwarded. For
        // example, a title with a null message opens plain sign-in.
        if (intent.getBooleanExtra("EXTRA_OPEN_SIGN_IN_SCREEN", false)) {
            if (confirmationMessage != null) {
                ActivityLauncher.startForResultSameLayer(
                    this,
                    Intent(this, SignInActivity::class.java).apply {
                        // toString() turns the CharSequence into a plain String, so any styling
                        // spans are not passed along.
                        putExtra("EXTRA_CONFIRMATION_MESSAGE", confirmationMessage.toString())
                    }
                )
            } else if (dialogTitle != null && dialogMessageInScreen != null) {
                ActivityLauncher.startForResultSameLayer(
                    this,
                    Intent(this, SignInActivity::class.java).apply {
                        putExtra("EXTRA_DIALOG_TITLE", dialogTitle)
                        putExtra("EXTRA_DIALOG_MESSAGE", dialogMessageInScreen)
                    }
                )
            } else {
                ActivityLauncher.startForResultSameLayer(this, Intent(this, SignInActivity::class.java))
            }
        }

        if (intent.getBooleanExtra("EXTRA_OPEN_FEEDBACK", false)) {
            val message = intent.getStringExtra("EXTRA_OPEN_FEEDBACK_MESSAGE")
            // Defaults to -1 when the extra is absent, and it is forwarded either way; the message
            // is forwarded only when present.
            val tabSelected = intent.getIntExtra("EXTRA_OPEN_FEEDBACK_TAB", -1)
            // This local shadows the method's intent parameter only inside this block; code after
            // the block reads the parameter again.
            val intent = Intent(this, SendFeedbackActivity::class.java)
            message?.let { intent.putExtra("MESSAGE", it) }
            intent.putExtra("TAB_SELECTED", tabSelected)

            ActivityLauncher.startForResultSameLayer(this, intent)
        }

        // Builds the card selection use case for the given serial number and runs it right away.
        if (intent.hasExtra("EXTRA_SELECT_CARD_SERIAL_NUMBER")) {
            presenter.lorvaRioFactory.forSerialNumber(intent.getStringExtra("EXTRA_SELECT_CARD_SERIAL_NUMBER"))
                .execute()
        }

        val notificationItemId = intent.getStringExtra("notificationItemId")

        // A non-empty notification item id rebuilds a back stack from all of this intent's extras
        // and starts those activities.
        if (!notificationItemId.isNullOrEmpty()) {
            AppFirebaseMessagingService.NotificationBackStackFactory.buildBackStack(
                this,
                intent.extras
            ).startActivities()
        }

        // Deep links using the app's scheme with host "more" select the MORE tab; other hosts
        // under that scheme are ignored.
        if (intent.data?.scheme == "opaltravel") {
            val uri: Uri? = intent.data
            if (uri?.host == "more") {
                activityMainBinding.bottomNavigation.selectedItemId = MainTab.MORE.itemId
            }
        }
    }

    /**
     * Creates a new adapter over the bottom navigation's items on every call. The offscreen limit
     * equal to the page count keeps pages from being destroyed when they leave the screen.
     * Listeners are cleared before adding so a forced rebuild does not stack duplicate page
     * listeners.
     */
    private fun setupViewPager() {
        val supportFragmentManager = supportFragmentManager
        val tabs: List<NavigationItem> = activityMainBinding.bottomNavigation.itemSet.items
        val mainPagerAdapter = TabPagerAdapter(supportFragmentManager, tabs)
        val viewPager = activityMainBinding.viewPager
        viewPager.offscreenPageLimit = mainPagerAdapter.count
        viewPager.adapter = mainPagerAdapter
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(PageSelectedListener(mainPagerAdapter))
    }

    /**
     * Manually selects the activity tab in the bottom navigation and shows the selected card's transactions.
     */
    fun showActivityTab() {
        // Selects the tab through the navigation presenter, then walks adapter, CardLinkFragment
        // and the child in page_content down to CardTransactionsFragment; any cast that fails ends
        // the walk without effect.
        activityMainBinding.bottomNavigation.presenter.onItemSelected(MainTab.ACTIVITY.itemId)
        (activityMainBinding.viewPager.adapter as? TabPagerAdapter)?.let {
            val position = it.tabs.indexOf(MainTab.ACTIVITY)
            (it.fragmentsByPosition[position] as? CardLinkFragment)?.let { cardLink ->
                (cardLink.childFragmentManager.findFragmentById(R.id.page_content) as? CardTransactionsFragment)?.let { transactions ->
                    val transactionsPresenter = transactions.presenter
                    // When the repository has no selected card, the transactions view is left
                    // unchanged.
                    val serialNumber = transactionsPresenter.lorvaRioUseCaseFactory.lorvaRioRepository.getSelectedCard()
                    if (serialNumber != null) {
                        transactionsPresenter.viewSurface.showCardId(serialNumber)
                    }
                }
            }
        }
    }

    /**
     * On each page change, every tab fragment that implements TabChangeListener is told whether it
     * became current. For example, with four tabs and position 1, index 1 gets onChangedToThisTab
     * and indexes 0, 2 and 3 get onTabChanged. Fragments that are missing or do not implement the
     * interface are skipped.
     */
    class PageSelectedListener(
        val adapter: TabPagerAdapter,
    ) : ViewPager.SimpleOnPageChangeListener() {

        override fun onPageSelected(position: Int) {
            for (index in 0 until adapter.tabs.size) {
                val tabChangeListener = adapter.fragmentsByPosition[index] as? TabChangeListener
                if (index == position) {
                    tabChangeListener?.onChangedToThisTab()
                } else {
                    tabChangeListener?.onTabChanged()
                }
            }
        }
    }

    /**
     * Updates the menu check state and the pager through the presenter's view.
     */
    override fun showPage(screen: NavigationItem, animated: Boolean, refresh: Boolean) {
        presenter.apply {
            view.apply {
                setNavigationItem(screen)
                showNavigationItem(screen)
            }

            // High-priority messages are refreshed only for HOME when the selection is neither
            // animated nor skipped by the refresh flag; identity comparison works because MainTab
            // entries are singletons.
            if (screen === MainTab.HOME && !animated && refresh) {
                samsHighPriorityMessagesRepository.refresh()
            }
        }
    }

    /**
     * The item set's end item serves as the default, which onActivityResult reselects after
     * request 102.
     */
    override fun getDefaultNavigationItem(): NavigationItem {
        val itemSet = activityMainBinding.bottomNavigation.itemSet
        return itemSet.endItem
    }

    override fun onLocationChanged(location: Location) {
        // Method overridden to enable implementation of LocationListener class.
    }

    override fun onProviderDisabled(provider: String) {
        // Method overridden to enable implementation of LocationListener class.
    }

    override fun onProviderEnabled(provider: String) {
        // Method overridden to enable implementation of LocationListener class.
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(arg0: String?, arg1: Int, arg2: Bundle?) {
        // Method overridden to enable implementation of LocationListener class.
    }

    /**
     * Only request code 102 is handled. It reselects the default item, starts observing global
     * messages and sets the presenter's trip tracking flag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102) {
            presenter.apply {
                view.getDefaultNavigationItem().let { mainRouter.selectTab(it, false) }
                observeGlobalMessages()
                tripTrackingEnabled = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen must be installed before super.onCreate, as the splash screen library
        // requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Supplies the activity_root container that bindViews attaches the main layout to.
        setContentView(R.layout.activity_home_tabs)

        if (savedInstanceState != null) {
            supportActionBar?.title = savedInstanceState.getCharSequence("STATE_SCREEN_TITLE")
            // The saved id is looked up among MainTab entries, then NewTripItem entries, and falls
            // back to the first MainTab. For example, an id matching neither restores the first
            // MainTab.
            val selectedTabId = savedInstanceState.getInt("STATE_SELECTED_TAB_ID")
            val currentTab = MainTab.values().firstOrNull { item -> item.itemId == selectedTabId }
                ?: NewTripItem.values().firstOrNull { item -> item.itemId == selectedTabId }
                ?: MainTab.values().first()
            presenter.mainRouter.selectTab(currentTab, false)
        } else {
            // Screen-view logging, the widget trigger record and intent handling run only on a
            // fresh start, so a recreated activity does not reprocess launch extras.
            presenter.apply {
                val screenName = resources.getString(R.string.home)
                analytics.logScreenView(screenName)
                pinWidgetRepository.recordTrigger()
            }
            val firstTab = presenter.bottomNavigationItems.startItem
            presenter.mainRouter.selectTab(firstTab, false)
            handleIntentExtras(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first, because handleIntentExtras and onResume remove one-shot
        // extras from getIntent().
        setIntent(intent)
        handleIntentExtras(intent)
    }

    override fun onResume() {
        super.onResume()

        // Widget redirection runs only when the caller marker matches the departure board widget.
        // That marker is never removed, but the extras it guards are, so later resumes find
        // nothing to act on.
        if (getIntent().extras?.get("EXTRA_CALL_FROM") == "EXTRA_CALL_FROM_DEPARTURE_BOARD_WIDGET") {
            val navItem = getIntent().extras
                ?.get("EXTRA_SELECTED_NAV_ITEM")
            // The navigation item must arrive as a MainTab, and it is removed after use so a later
            // resume does not reselect it.
            if (navItem != null && navItem is MainTab) {
                activityMainBinding.bottomNavigation.presenter.onItemSelected(navItem.itemId)
                getIntent().removeExtra("EXTRA_SELECTED_NAV_ITEM")
            }

            val tripId = getIntent().extras
                ?.get("EXTRA_SELECTED_TRIP_ID_FROM_WIDGET")
            val selectedOrigin = getIntent().extras
                ?.get("EXTRA_SELECTED_ORIGIN_FROM_WIDGET")
            val selectedDestination = getIntent().extras
                ?.get("EXTRA_SELECTED_DESTINATION_FROM_WIDGET")
            val selectedModes = getIntent().extras
                ?.get("EXTRA_SELECTED_MODES_FROM_WIDGET")
            val selectedRouteNumber = getIntent().extras
                ?.get("EXTRA_SELECTED_WIDGET_BUS_ROUTE_NUMBER")

            // All five trip extras are required; if any is missing, none is acted on or removed.
            if (
                tripId != null &&
                selectedOrigin != null &&
                selectedDestination != null &&
                selectedModes != null &&
                selectedRouteNumber != null
            ) {

                // The casts expect String values and a Long id, and a differently typed extra
                // throws ClassCastException here.
                val widgetRedirectionTripDTO = WidgetRedirectionTripDTO(
                    selectedOrigin as String,
                    selectedDestination as String,
                    selectedModes as String,
                    selectedRouteNumber as String,
                    tripId as Long
                )
                Timber.e(">>> tripID from widget $tripId")
                // A negative trip id opens the saved trips tab without any lookup.
                if (tripId < 0) {
                    activityMainBinding.bottomNavigation.presenter.onItemSelected(MainTab.SAVED_TRIP.itemId)
                } else {
                    // The saved-trip lookup runs on the IO dispatcher, and the result is applied
                    // on Main, since it touches views and the router.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val tripAlreadyExists =
                            presenter.newTripUseCaseFactory.savedTripRepository.findStop(widgetRedirectionTripDTO.dbID) != null

                        withContext(Dispatchers.Main) {
                            if (tripAlreadyExists) {
                                presenter.mainRouter.showTripWithID(widgetRedirectionTripDTO)
                            } else {
                                // The trip is no longer saved, so the saved trips tab opens.
                                activityMainBinding.bottomNavigation.presenter.onItemSelected(MainTab.SAVED_TRIP.itemId)
                            }
                        }
                    }
                }
                // The extras are removed as soon as the coroutine is launched; it already holds
                // the DTO, so the lookup is unaffected.
                getIntent().removeExtra("EXTRA_SELECTED_TRIP_ID_FROM_WIDGET")
                getIntent().removeExtra("EXTRA_SELECTED_ORIGIN_FROM_WIDGET")
                getIntent().removeExtra("EXTRA_SELECTED_DESTINATION_FROM_WIDGET")
                getIntent().removeExtra("EXTRA_SELECTED_MODES_FROM_WIDGET")
                getIntent().removeExtra("EXTRA_SELECTED_WIDGET_BUS_ROUTE_NUMBER")
            }
        }
        // The analytics user property is set again on every resume, depending on whether any
        // widget id exists.
        val isWidgetAdded = appWidgetRepository.getWidgetIds().isNotEmpty()
        presenter.firebaseComponent.analytics
            .setUserProperty("widget", if (isWidgetAdded) "departure_board" else "not_added")
        // Each placed widget keeps its state and is refreshed from the app (UpdateWidgetLambda)
        // every time this screen resumes. Every widget gets its own coroutine.
        val glanceIds = appWidgetRepository.getWidgetIds()
        if (glanceIds.isNotEmpty()) {
            // Each widget id is mapped to its GlanceId and refreshed in its own lifecycleScope
            // coroutine, which is cancelled when the activity is destroyed.
            glanceIds.forEach { appWidgetId ->
                val glanceManager = GlanceAppWidgetManager(this)
                val glanceId = glanceManager.getGlanceIdBy(appWidgetId)
                lifecycleScope.launch {
                    // UpdateWidgetLambda is invoked with the launched coroutine's scope as its
                    // argument.
                    UpdateWidgetLambda(glanceId, this@MainActivity)(this)
                }
            }
        }
    }

    /**
     * Reacts only when the pager's current page is a HomeFragment. The add-card placeholder hides
     * the home error, and any real card shows it.
     */
    override fun onCardSelected(card: Card) {
        val fragment = (activityMainBinding.viewPager.adapter as? TabPagerAdapter)?.fragmentsByPosition?.let {
            it[activityMainBinding.viewPager.currentItem]
        }
        (fragment as? HomeFragment)?.presenter?.viewSurface?.apply {
            if (card is AddNewCardPlaceholder) {
                hideError()
            } else {
                showError()
            }
        }
    }

    /**
     * Both values are read back in onCreate when the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence("STATE_SCREEN_TITLE", supportActionBar?.title)
        outState.putInt("STATE_SELECTED_TAB_ID", activityMainBinding.bottomNavigation.selectedItemId)
    }

    override fun onStop() {
        super.onStop()
        // Resets the banner component's error state each time the activity stops.
        ErrorDisplay.ErrorDisplayHelper.resetOnBack(presenter.bannerComponent)
    }

    /**
     * An id missing from the menu is ignored because findItem returns null.
     */
    override fun setNavigationItem(screen: NavigationItem) {
        val menuItem = activityMainBinding.bottomNavigation.menu.findItem(screen.itemId)
        menuItem?.isChecked = true
    }

    /**
     * The position is the screen's index among MainTab entries only. A screen not found gives -1,
     * which ViewPager clamps to the first page.
     */
    override fun showNavigationItem(screen: NavigationItem) {
        activityMainBinding.viewPager.currentItem = activityMainBinding.bottomNavigation.itemSet.items
            .filterIsInstance<MainTab>().indexOf(screen)
    }

    /**
     * Uses the same lookup order and fallback as the restore path in onCreate.
     */
    override fun getCurrentNavigationItem(): NavigationItem {
        val itemId = activityMainBinding.bottomNavigation.selectedItemId

        return MainTab.values().firstOrNull { item -> item.itemId == itemId }
            ?: NewTripItem.values().firstOrNull { item -> item.itemId == itemId }
            ?: MainTab.values().first()
    }

    override fun clearNavigation() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun showActiveJourney() {
        startActivity(
            Intent(this, TripDetailsActivity::class.java).putExtra("EXTRA_IS_ACTIVE_JOURNEY", true)
        )
    }

    /**
     * Prompts and errors are cleared even while paused, but the message screen opens only when not
     * paused. CLEAR_TOP reuses an existing instance in the task, and the custom transition runs
     * right after starting it.
     */
    override fun showGlobalMessage(globalMessage: GlobalMessage) {
        presenter.prompts.dismiss()
        presenter.errors.clearErrors()

        if (!isPaused) {
            startActivity(
                Intent(this, GlobalMessageActivity::class.java).apply {
                    putExtra("ARGUMENT_KEY_GLOBAL_MESSAGE", globalMessage)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            )
            overridePendingTransition(R.anim.activity_animation_in, R.anim.activity_animation_hold)
        }
    }

    /**
     * Reports the error by replacing the action bar title with the given string resource.
     */
    override fun showErrorMessage(@StringRes message: Int) {
        supportActionBar?.setTitle(message)
    }

    /**
     * Hidden means GONE, so the banner gives up its layout space.
     */
    override fun setBannerVisible(isVisible: Boolean) {
        activityMainBinding.page.root.setVisibleOrGone(isVisible)
    }

    /**
     * Exposes the injected HomePresenter as the base presenter.
     */
    override fun getBasePresenter(): Presenter {
        return presenter
    }

    override fun onBannerRefresh() {
        // Asks the launcher to pin the departure board widget; pinning needs Android O or later.
        try {
            when {
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) -> {
                    Timber.e("Pinning is not supported on this device")
                    FirebaseCrashlytics.getInstance().log("Pinning is not supported on this device")
                }
                (
                    Build.VERSION.SDK_INT >=
                        Build.VERSION_CODES.O
                    ) -> {
                    // The pin request is made only when the launcher supports it. It runs in
                    // lifecycleScope because requestPinGlanceAppWidget suspends, so the try covers
                    // only the synchronous part.
                    if (AppWidgetManager.getInstance(this).isRequestPinAppWidgetSupported) {
                        lifecycleScope.launch {
                            val appWidgetManager = GlanceAppWidgetManager(
                                this@MainActivity
                            )
                            appWidgetManager.requestPinGlanceAppWidget(
                                GalreTorWidgetReceiver::class.java
                            )
                        }
                    }
                }
            }
        } catch (error: Exception) {
            // Synchronous failures are sent to Crashlytics with a key naming the call that was
            // attempted.
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("Android-Widget", "requestPinGlanceAppWidget")
            crashlytics.recordException(error)
        }
    }

    /**
     * Stores the data as the widget's Glance state, replacing whatever was there, then redraws
     * that widget instance. The state must be written before update so the render reads the new
     * data. With no data argument, a default GalreTorWidgetData() is stored.
     */
    suspend fun updateGalreTorWidget(
        context: Context,
        glanceId: GlanceId,
        data: GalreTorWidgetData = GalreTorWidgetData()
    ) {
        val widget = GalreTorWidget()
        updateAppWidgetState(
            context,
            GalreTorStateDefinition,
            glanceId
        ) { data }
        return widget.update(context, glanceId)
    }
}
