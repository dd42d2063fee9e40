/*
 * Drives the home tab screen: it inflates the home layout into a hand-built HomeBannerBinding,
 * fills parts of it with Compose content, and implements the HomePresenter view callbacks that
 * show or hide the scan button, alert banners, the card carousel, remote banners and error text.
 * Dependencies arrive through initPresenter, whose lazy resultHandler also creates the component
 * that supplies the TripsViewModel factory, so injection must happen before presenter or viewModel
 * is used. The binding exists only from the end of onCreateView until onDestroyView, and the
 * callbacks that touch the layout dereference it with !!, so calling them outside that window
 * throws. Tab, banner and loading callbacks start and stop the view model's polling, while two
 * activity-result launchers, registered at construction, deliver the add-card and trip-planner
 * results to separate callback objects.
 */
package home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.di2.AlertBanner
import app.homebanner.CarouselBannerConfig
import app.homebanner.HomeBannerConfig
import app.base.BaseFragment
import app.binding.HomeBannerBinding
import app.ixvalix.CarouselFragment
import app.banner2.ErrorDisplay.ErrorDisplayHelper as CardSelectionHandler
import app.compose.stability.ComposeStabilityMarker
import app.contracts.AnalyticsComponent
import app.datetime.CardSelectionResultContract
import app.di8.ActivityComponents
import app.di8.FragmentHolder
import app.di8.HomeActivityType
import app.functional.setOnSafeClickListener
import app.functional.setVisibleOrGone
import host.PresenterHost
import app.inject.lanveno.ApplicationModule
import app.inject.lanveno.LanveNoComponent
import app.inject.lanveno.LanveNoProvider
import app.inject.lanveno.RepositoryModule
import logging.AppLogger
import mvp.Presenter
import app.ondemand.home.OnDemandHome
import app.ondemand.home.TripsViewModel
import app.search.ui.SearchActivityContract as LocationSearchContract
import app.session.ActionBarHost
import app.ui.CardView2
import app.ui.compose.HighAlertMessageView as highAlertMessage
import app.viewmodel.ViewModelFactory
import home2.WhereToButton as whereToButton
import tabs.TabChangeListener
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.common.banner.BannerView
import au.com.calvelix.travel.application.presentation.common.ixvalix.CarouselState
import au.com.calvelix.travel.application.presentation.common.models.PresentableCtpCard
import au.com.calvelix.travel.application.presentation.common.views.AnimateLabelIconView
import au.com.calvelix.travel.application.presentation.common.views.ThemedSwipeRefreshLayout
import au.com.calvelix.travel.application.presentation.home.HomeBannerCardView
import au.com.calvelix.travel.application.presentation.home.notification.NotificationInboxActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.scan.ScanWrapperActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.SearchContract
import javax.inject.Inject

/**
 * TabChangeListener supplies onTabChanged and onChangedToThisTab, which pause and resume the view
 * model's polling as the user leaves or returns to this tab.
 */
class HomeFragment : BaseFragment(), HomePresenter.HomeView, ActionBarHost, PresenterHost, TabChangeListener {

    /**
     * Field-injected when initPresenter calls resultHandler.inject; like the other lateinit
     * fields, reading it before then throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: HomePresenter
    @Inject lateinit var analyticsComponent: AnalyticsComponent
    @Inject lateinit var overlayHelper: CardView2
    @Inject lateinit var viewModelFactory: ViewModelFactory

    /**
     * Holds the views found in onCreateView; non-null only between that method and onDestroyView.
     */
    var binding: HomeBannerBinding? = null
    /**
     * Only its value at the first read of viewModel matters, because viewModels creates the view
     * model once and reuses it afterwards.
     */
    var loadingLayout: LanveNoProvider? = null
    /**
     * The factory reads loadingLayout, which is only assigned inside the resultHandler
     * initializer, so resultHandler must be evaluated (through initPresenter) before viewModel
     * is first touched; otherwise this throws a NullPointerException.
     */
    val viewModel: TripsViewModel by viewModels(factoryProducer = { loadingLayout!!.viewModelFactory })

    /**
     * Being lazy, this one ComposeView instance is reused each time the fragment's view is
     * recreated, and it keeps the context captured on first access; onViewCreated triggers that
     * first access.
     */
    private val topComposeView by lazy {
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { SavedTripsComposable(this@HomeFragment) }
        }
    }

    /**
     * Shares topComposeView's lifecycle and reuse, and is added to contentLayout right after it.
     */
    private val bottomComposeView by lazy {
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { RecentTripsComposable(this@HomeFragment) }
        }
    }

    /**
     * Evaluated once, on first access; as a side effect it assigns loadingLayout, which the
     * viewModel factory depends on, before building the HomeFragmentInjector.
     */
    private val resultHandler by lazy {
        // These casts need an attached host that is an AppCompatActivity whose application is App;
        // a null activity or any other type makes the first access throw.
        val application = (activity as AppCompatActivity).application as App
        val appInjector = application.appInjector
        loadingLayout = LanveNoComponent(
            ApplicationModule(
                (activity as AppCompatActivity).application
            ), RepositoryModule(), ComposeStabilityMarker(), appInjector
        )
        // A second component from the same App is combined with activity-, view- and
        // fragment-scoped holders to assemble the HomeFragmentInjector that becomes this lazy's
        // value.
        val appComponent = ((activity as AppCompatActivity).application as App).appComponent
        val viewSurfaceHolder = ViewSurfaceHolder(this)
        val activityComponents = ActivityComponents(this.getBaseActivity())
        val fragmentHolder = FragmentHolder(this)
        HomeFragmentInjector(
            activityComponents,
            viewSurfaceHolder, fragmentHolder,
            HomeModule(), appComponent
        )
    }

    /**
     * registerForActivityResult must be called before the fragment is created, so both launchers
     * are registered as field initializers during construction and only launched later;
     * actionLauncher is started from the carousel's launch action with Unit as input.
     */
    private val actionLauncher = registerForActivityResult(CardSelectionResultContract(), HomeResultCallback(this))
    /**
     * Started by openTripPlanner; the search result is handed to TripPlannerResultCallback.
     */
    private val locationSearchLauncher = registerForActivityResult(LocationSearchContract(), TripPlannerResultCallback(this))

    override fun showNfcReady() {
        binding!!.homeScanLayout.visibility = View.VISIBLE
    }

    override fun showBanners(messages: List<AlertBanner>) {
        // The container is cleared before adding, so an empty list leaves it empty and a repeated
        // call does not duplicate banners; for example, two messages produce two stacked
        // ComposeViews, each padded 16 dp on both sides and at the bottom, each with a
        // ShowBannerAction bound to its own banner data.
        binding!!.secondLinearLayout.removeAllViews()
        if (messages.isNotEmpty()) messages.forEach { bannerData ->
            binding!!.secondLinearLayout.addView(ComposeView(requireContext()).apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    highAlertMessage(
                        Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                        bannerData.label,
                        bannerData.smsText,
                        bannerData.url,
                        bannerData.contentDescription,
                        ShowBannerAction(this@HomeFragment, bannerData)
                    )
                }
            })
        }
    }

    override fun showCarousel(state: CarouselState) {
        // Each call builds a new CarouselFragment and swaps it into carousel_fragment; the state
        // and flags travel as arguments, while the callbacks are set as plain properties on the
        // instance.
        val carouselFragment = CarouselFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_STATE", state)
                putBoolean("EXTRA_SHOULD_READ_OUT_WHOLE_CARD", false)
                putBoolean("EXTRA_SHOULD_CHECK_FOR_OPAL_OUTAGE", true)
            }
            // The host must be MainActivity; the card callbacks below reach MainActivity's
            // presenter and tab switching through it.
            mainActivity = this@HomeFragment.activity as MainActivity

            // These method references toggle this fragment's swipe-refresh spinner and dereference
            // binding, so they throw if invoked after onDestroyView.
            onShowLoading = this@HomeFragment::showTopLoadingIcon
            onHideLoading = this@HomeFragment::hideTopLoadingIcon

            // Selecting a card executes the factory request for its serial number, switches
            // MainActivity to its activity tab, then calls CardSelectionHandler.resetOnBack with
            // the presenter's bannerComponent.
            onCardSelected = { card: LorvaRio ->
                val mainActivity = (this@HomeFragment.activity as MainActivity)
                mainActivity.presenter.lorvaRioFactory.forSerialNumber(card.serialNumber).execute()
                mainActivity.showActivityTab()
                CardSelectionHandler.resetOnBack(this@HomeFragment.presenter.bannerComponent)
            }

            // Same three steps as onCardSelected, but keyed by the card's last4Digits instead of a
            // serial number.
            onCtpCardSelected = { card: PresentableCtpCard ->
                val mainActivity = (this@HomeFragment.activity as MainActivity)
                mainActivity.presenter.lorvaRioFactory.forSerialNumber(card.last4Digits).execute()
                mainActivity.showActivityTab()
                CardSelectionHandler.resetOnBack(this@HomeFragment.presenter.bannerComponent)
            }

            // Records the home-tab analytics event with HomeActivityType.HOME before the add-card
            // flow starts through actionLauncher.
            onLaunchAction = {
                this@HomeFragment.presenter.analyticsComponent.trackHomeTab(HomeActivityType.HOME)
                actionLauncher.launch(Unit)
            }
            // the "Add new card" tile, tapped where it is the card in view, starts the same add-card flow
            onCardAction = onLaunchAction
        }

        // childFragmentManager throws when the fragment is not attached, hence the isAdded check;
        // commitAllowingStateLoss lets the replace go ahead even after state was saved, at the
        // cost that it may not survive recreation.
        if (isAdded) {
            childFragmentManager.beginTransaction().replace(R.id.carousel_fragment, carouselFragment).commitAllowingStateLoss()
        }
    }

    private fun showTopLoadingIcon() {
        binding!!.refreshLayout.isRefreshing = true
    }

    private fun hideTopLoadingIcon() {
        binding!!.refreshLayout.isRefreshing = false
    }

    /**
     * The untyped list is cast unchecked to HomeBannerConfig elements; because of erasure the cast
     * cannot fail here, and a wrong element type only shows up where the composable reads an
     * element.
     */
    @Suppress("UNCHECKED_CAST")
    override fun showSavedTrips(topBanners: ArrayList<*>) {
        binding!!.remoteTopBannersContainer.apply {
            val layout = ComposeView(requireContext()).apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent { RemoteTopBannersComposable(topBanners as ArrayList<HomeBannerConfig>, this@HomeFragment) } }
            // The new ComposeView is built first, then the container is cleared, so after
            // insertion at index 0 it is the container's only child.
            this.removeAllViews()
            this.addView(layout, 0)
        }
    }

    override fun showLoading() {
        // The view's handler runs LabelAnimationRunnable on the main thread 500 ms after this
        // call.
        binding!!.homeScanLayout.postDelayed(LabelAnimationRunnable(this), 500)
    }

    /**
     * PresenterHost hook; it returns the lateinit presenter, so it is only usable after
     * initPresenter.
     */
    override fun getBasePresenter(): Presenter = presenter

    override fun onTabChanged() {
        AppLogger.log("Changed to different Tab")
        // Stops the polling that onChangedToThisTab or hideLoading started.
        viewModel.stopPolling()
    }

    override fun showError() {
        binding!!.titleText.visibility = View.VISIBLE
    }

    override fun openTripPlanner() {
        // Uses the current location as the TripPoint, with false as the first input value; the
        // outcome returns through locationSearchLauncher.
        locationSearchLauncher.launch(SearchContract.Companion.Input(
            false, TripPoint(TripPoint.TripPointLocation.CurrentLocation())))
    }

    override fun onChangedToThisTab() {
        AppLogger.log("onChangedToThisTab")
        // Polling starts only when the app config enables on-demand, the same check onViewCreated
        // makes; otherwise firstComposeView is hidden, which dereferences binding.
        if (presenter.appConfig.isOnDemandEnabled())
            viewModel.startPolling()
        else binding!!.firstComposeView.visibility = View.GONE
    }

    override fun showNfcUnavailable() {
        binding!!.homeScanLayout.visibility = View.GONE
    }

    override fun hideBanners() {
        binding!!.bannerCard.visibility = View.VISIBLE
    }

    override fun showCardNumber(cardId: String) {
        (childFragmentManager.findFragmentById(R.id.carousel_fragment) as? CarouselFragment)?.presenter?.refreshCards(cardNumber = cardId)
    }

    override fun showEmptyState() {
        binding!!.bannerCard.visibility = View.GONE
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1704 is handled here, and only RESULT_OK shows a snackbar through
        // presenter.promptsComponent; any other request code or result code just falls through
        // after super.
        if (requestCode == 1704) {
            if (resultCode == Activity.RESULT_OK)
                presenter.promptsComponent.showSnackbar(R.string.has_scanned_opal_card)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both listeners are registered on parentFragmentManager with this fragment as lifecycle
        // owner, so results for the two keys are delivered only while it is at least STARTED and
        // the listeners are dropped once it is destroyed.
        parentFragmentManager.setFragmentResultListener("HIDE_MIDDLE_BANNER", this, BannerOutageListener(this))
        parentFragmentManager.setFragmentResultListener("SHOW_MIDDLE_BANNER", this, MessageBannerListener(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val view: View = inflater.inflate(R.layout.fragment_home, group, false)

        // Fails with the resource name of the first view missing from the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The lookups run in this order, so the exception names the earliest missing id in this
        // sequence rather than in the layout file.
        val bannerCard = ViewBindings.findChildViewById<HomeBannerCardView>(view, R.id.home_banner_card)
            ?: throw missingView(R.id.home_banner_card)
        val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.home_content_layout)
            ?: throw missingView(R.id.home_content_layout)
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.home_title_text)
            ?: throw missingView(R.id.home_title_text)
        val divider = ViewBindings.findChildViewById<View>(view, R.id.home_divider)
            ?: throw missingView(R.id.home_divider)
        val homeNotification = ViewBindings.findChildViewById<ImageView>(view, R.id.home_notification)
            ?: throw missingView(R.id.home_notification)
        val homeScanLayout = ViewBindings.findChildViewById<AnimateLabelIconView>(view, R.id.home_scan_layout)
            ?: throw missingView(R.id.home_scan_layout)
        val refreshLayout = ViewBindings.findChildViewById<ThemedSwipeRefreshLayout>(view, R.id.home_refresh_layout)
            ?: throw missingView(R.id.home_refresh_layout)
        // These three lookups only check that the views exist; their results are not passed to
        // HomeBannerBinding.
        ViewBindings.findChildViewById<TextView>(view, R.id.home_subtitle_text)
            ?: throw missingView(R.id.home_subtitle_text)
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.carousel_fragment)
            ?: throw missingView(R.id.carousel_fragment)
        ViewBindings.findChildViewById<NestedScrollView>(view, R.id.home_scroll_view)
            ?: throw missingView(R.id.home_scroll_view)
        val firstComposeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.first_compose_view)
            ?: throw missingView(R.id.first_compose_view)
        val bannerView = ViewBindings.findChildViewById<BannerView>(view, R.id.banner_view)
            ?: throw missingView(R.id.banner_view)
        val remoteBottomBannersContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.remote_bottom_banners_container)
            ?: throw missingView(R.id.remote_bottom_banners_container)
        val remoteTopBannersContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.remote_top_banners_container)
            ?: throw missingView(R.id.remote_top_banners_container)
        // The layout root must be a FrameLayout; it is passed twice to the binding, as its first
        // and thirteenth arguments.
        val root = view as FrameLayout
        val secondLinearLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.second_linear_layout)
            ?: throw missingView(R.id.second_linear_layout)
        val secondComposeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.second_compose_view)
            ?: throw missingView(R.id.second_compose_view)

        // The argument order must match HomeBannerBinding's constructor; once binding is assigned,
        // the view callbacks can use it.
        binding = HomeBannerBinding(
            root, bannerCard, contentLayout, titleText, divider, homeNotification,
            homeScanLayout, refreshLayout, firstComposeView, bannerView, remoteBottomBannersContainer,
            remoteTopBannersContainer, root, secondLinearLayout, secondComposeView
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy Compose views outlive this view, and a view can have only one parent, so they
        // are detached from the old contentLayout here; otherwise adding them again in the next
        // onViewCreated would fail.
        binding?.contentLayout?.removeView(topComposeView)
        binding?.contentLayout?.removeView(bottomComposeView)
        binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)


        // Fills secondComposeView with the where-to button, whose action is a
        // TripPlannerStartAction bound to this fragment.
        binding!!.secondComposeView.setContent {
            whereToButton(Modifier.padding(horizontal = 16.dp, vertical = 16.dp), TripPlannerStartAction(this@HomeFragment))
        }

        // This reads viewModel, which relies on initPresenter having run earlier.
        if (presenter.appConfig.isOnDemandEnabled()) {
            // Only in the enabled case does firstComposeView get a strategy and content, with
            // OnDemandHome reading from the shared viewModel.
            binding!!.firstComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            binding!!.firstComposeView.setContent { OnDemandHome(Modifier.padding(vertical = 16.dp), viewModel) }
        } else
            binding!!.firstComposeView.visibility = View.GONE

        // Both click handlers start activities through presenter.homeRouter.fragment, using its
        // base activity as the Intent context; the bell first logs an analytics event.
        binding!!.homeNotification.setOnSafeClickListener {
            presenter.analyticsComponent.logNotificationsBellTapped()
            presenter.homeRouter.fragment.startActivity(Intent(presenter.homeRouter.fragment.getBaseActivity() , NotificationInboxActivity::class.java))
        }

        binding!!.homeScanLayout.setOnSafeClickListener {
            presenter.homeRouter.fragment.startActivity(Intent(presenter.homeRouter.fragment.getBaseActivity() , ScanWrapperActivity::class.java))
        }

        // logInBanner and riskBanner below are the same bannerCard; the two blocks configure its
        // primary and secondary buttons respectively.
        val logInBanner = binding!!.bannerCard
        val logInText = getString(R.string.button_log_in)
        // The one-item request runs through presenter.dispatcher and its Disposable is added to
        // presenter.disposables, so the presenter decides when it is disposed; the number goes to
        // LorvaRioNumberConsumer and errors to BannerErrorLogger.
        val logInHandler: () -> Unit = {
            // The stored card number as it is now, once.
            val observable = presenter.lorvaRioUseCaseFactory.lorvaRioRepository.observeLorvaRioNumber().take(1)
            presenter.disposables.add(presenter.dispatcher.createRequest(observable).subscribe(LorvaRioNumberConsumer(presenter), BannerErrorLogger))
        }
        // Show the banner's primary button with its text and click handler
        val primaryButton = logInBanner.binding.homeBannerPrimaryAction
        primaryButton.text = logInText
        primaryButton.setOnSafeClickListener { logInHandler() }
        primaryButton.setVisibleOrGone(true)

        val riskBanner = binding!!.bannerCard
        val riskText = getString(R.string.banner_un_identified_high_risk)
        // Differs from logInHandler only in its consumers: SignInResultConsumer, created with the
        // presenter and 0, and SignInErrorConsumer.
        val riskHandler: () -> Unit = {
            val observable = presenter.lorvaRioUseCaseFactory.lorvaRioRepository.observeLorvaRioNumber().take(1)
            presenter.disposables.add(presenter.dispatcher.createRequest(observable).subscribe(SignInResultConsumer(presenter, 0), SignInErrorConsumer(presenter)))
        }
        // Show the banner's secondary button with its text and click handler
        val secondaryButton = riskBanner.binding.homeBannerSecondaryAction
        secondaryButton.text = riskText
        secondaryButton.setOnSafeClickListener { riskHandler() }
        secondaryButton.setVisibleOrGone(true)

        // On dismiss, the application config repository's cache is cleared before the dismiss
        // event is tracked.
        binding!!.bannerCard.setUpDismissAction {
            presenter.homeUseCaseFactory.applicationConfigRepository.clearCache()
            presenter.analyticsComponent.trackBannerDismiss()
        }

        // On the first view this runs right after the lazy views are created; on later views it
        // repeats the strategy already set in their initializers.
        topComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        bottomComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Appended after the layout's existing children, so saved trips sit directly above recent
        // trips at the end of contentLayout.
        binding!!.contentLayout.addView(topComposeView)
        binding!!.contentLayout.addView(bottomComposeView)
        binding!!.refreshLayout.setOnRefreshListener(HomeRefreshListener(this))
    }

    override fun initPresenter() {
        // The first access of resultHandler builds both components and sets loadingLayout; later
        // calls reuse the same injector and keep that first loadingLayout.
        resultHandler.inject(this)
    }

    /**
     * Mirrors showSavedTrips for the bottom container, with elements cast unchecked to
     * CarouselBannerConfig.
     */
    @Suppress("UNCHECKED_CAST")
    override fun showRecentTrips(bottomBanners: ArrayList<*>) {
        binding!!.remoteBottomBannersContainer.apply {
            val layout = ComposeView(requireContext()).apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent { RemoteBottomBannersComposable(bottomBanners as ArrayList<CarouselBannerConfig>, this@HomeFragment) } }
            this.removeAllViews()
            this.addView(layout, 0) }
    }

    override fun setBannerVisible(visible : Boolean) {
        (childFragmentManager.findFragmentById(R.id.carousel_fragment) as? CarouselFragment)?.presenter?.refreshCards(fromTappingRetry = visible)
    }

    override fun hideLoading() {
        // The device's 24-hour setting is read again on each call, so a change made while polling
        // was stopped applies when polling restarts.
        viewModel.is24Hour = DateFormat.is24HourFormat(requireContext())
        viewModel.startPolling()
    }

    override fun onBannerPaused() {
        // Stops polling the same way onTabChanged does.
        viewModel.stopPolling()
    }

    override fun hideError() {
        binding!!.titleText.visibility = View.GONE
    }
}
