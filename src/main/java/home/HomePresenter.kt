/*
 * Drives the home screen through the HomeView contract across its lifecycle. onViewReady shows the
 * carousel and loading state, then subscribes once to remote config for banners. onResume restores
 * banner visibility, NFC state and the selected card number, and starts two subscriptions for
 * promo visibility and high-priority messages. onPause saves whether the banner is showing and
 * clears those subscriptions, so each resume starts fresh ones; onDestroy disposes everything.
 * Results arrive through consumer objects that are handed this presenter.
 */
package home

import app.di2.AlertBanner
import app.di2.PresenterContract
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.common.ixvalix.CarouselState
import app.banner2.BannerPresenter as BannerComponent
import app.banner2.BannerPresenter
import app.di7.AppConfig
import app.lantero.signin.LanteRoRepository
import javax.inject.Inject
import app.tasks.InvertMapper
import app.tasks.InvertedFlag
import mvp.BasePresenter
import app.analytics3.PromptPresenter
import app.ui.CardView2 as NavigationSurface
import app.ui.NfcController
import app.ui.ResourceProvider
import app.ui.AppComponents as TaskDispatcher
import app.navigation.AppNavigator
import app.navigation.FragmentTaskDispatcher
import app.contracts.AnalyticsComponent
import app.analytics3.PromptPresenter as PromptsComponent
import app.billing.AppConfigRepositories
import app.billing.OpalAccountService
import app.billing.RemoteConfigHolder
import app.billing.RouteSearchSource

class HomePresenter @Inject constructor(
    val viewSurface: HomeView,
    val resourcesSurface: ResourceProvider,
    dispatcher: FragmentTaskDispatcher,
    val lorvaRioUseCaseFactory: RouteSearchSource,
    val accountUseCaseFactory: OpalAccountService,
    val analyticsComponent: AnalyticsComponent,
    val nfcSurface: NfcController,
    val state: CarouselState,
    val homeRouter: GalreTorNavigator,
    val homeUseCaseFactory: AppConfigRepositories,
    val remoteConfigUseCaseFactory: RemoteConfigHolder,
    navigationSurface: AppNavigator,
    val cpcUseCaseFactory: LanteRoRepository,
    val samsHighPriorityMessagesRepository: PresenterContract,
    promptsComponent: PromptPresenter,
    val appConfig: AppConfig,
    bannerComponent: BannerPresenter
) :
    BasePresenter() {
    /**
     * Banner visibility saved by onPause and reapplied by the next onResume; it is false before
     * any pause, so the first resume passes false to the view.
     */
    var bannerVisible = false
    val dispatcher: TaskDispatcher = dispatcher
    val navigationSurface: NavigationSurface = navigationSurface
    val promptsComponent: PromptsComponent = promptsComponent
    val bannerComponent: BannerComponent = bannerComponent
    /**
     * Every subscription started here is added to this container, and onDestroy disposes them all.
     * The two subscriptions started on each resume are held apart and released on pause.
     */
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Cleared rather than disposed on pause, so the next onResume can add to it again; a disposed
     * container would dispose new additions at once.
     */
    private val resumeDisposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun onResume() {
        val bannerVisible = this.bannerVisible
        viewSurface.setBannerVisible(bannerVisible)
        viewSurface.hideError()

        analyticsComponent.logScreenView(resourcesSurface.getString(R.string.opal_card))

        if (!nfcSurface.isNfcEnabled()) {
            viewSurface.showNfcUnavailable()
        } else {
            viewSurface.showNfcReady()
        }

        // Emits nothing until both the auth flow and the card number source have emitted, then a
        // value combined by InvertMapper on each later change of either.
        val accountCards = io.reactivex.rxjava3.core.Observable.combineLatest(
            accountUseCaseFactory.opalAccountRepository.getAuthFlow(),
            accountUseCaseFactory.opalCardsRepository.observeLorvaRioNumber(),
            InvertMapper()
        )

        resumeDisposables.addAll(
            dispatcher.createRequest(accountCards)
                .map { it as InvertedFlag }
                .subscribe(HomePromoVisibilityConsumer(this), BannerErrorLogger),
            dispatcher.createRequest(samsHighPriorityMessagesRepository.getSubscription())
                .map { it as List<*> }
                .subscribe(MessagesConsumer(this), MessagesErrorLogger)
        )

        // When no card is selected, the card number already shown is left unchanged.
        lorvaRioUseCaseFactory.lorvaRioRepository.getSelectedCard()?.let {
            viewSurface.showCardNumber(it)
        }

    }

    override fun onDestroy() {
        resumeDisposables.dispose()
        disposables.dispose()
    }

    /**
     * The carousel and loading state show before the remote config request starts. Each result
     * is the remote config's banners, which HomeDataConsumer shows.
     */
    override fun onViewReady() {
        viewSurface.showCarousel(state)
        viewSurface.showLoading()

        // Each activation of fetched remote config values reloads the home banners it defines.
        val remoteConfig = remoteConfigUseCaseFactory.remoteConfigRepository.getSettings()
            .map { remoteConfigUseCaseFactory.remoteConfigRepository.getDefaults() }
        // The map above discards the settings value, so each emission delivers whatever
        // getDefaults returns at that moment; this subscription lives until onDestroy.
        val subscription = dispatcher.createRequest(remoteConfig)
            .subscribe(HomeDataConsumer(this), TripErrorLogger)
        disposables.add(subscription)
    }

    override fun onPause() {
        // Reads the banner state before the view is paused; for example, a showing banner saves
        // true and the next resume shows it again.
        bannerVisible = bannerComponent.isBannerShowing()
        viewSurface.onBannerPaused()
        resumeDisposables.clear()
    }

    /**
     * Calls the presenter and its consumers make on the home screen; paired show and hide calls
     * for loading, error and banners are made separately.
     */
    interface HomeView {
        fun showNfcReady()
        fun showBanners(banners: List<AlertBanner>)
        fun showCarousel(carouselState: CarouselState)
        fun showRecentTrips(items: ArrayList<*>)
        fun showLoading()
        fun showEmptyState()
        fun openTripPlanner()
        fun showNfcUnavailable()
        fun hideBanners()
        fun showCardNumber(lorvaRioNumber: String)
        fun showError()
        fun showSavedTrips(items: ArrayList<*>)
        fun setBannerVisible(bannerVisible: Boolean)
        fun hideError()
        fun onBannerPaused()
        fun hideLoading()
    }

}
