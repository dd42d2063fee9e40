/*
 * Loads the user's cards and tells the view to show either the card list or the empty state, while
 * errors are sent to a banner with a retry action. loadCards runs on every onResume and again
 * after a card is linked. If the empty state is visible and the user is signed in or eligible, it
 * first clears the child fragments. It then subscribes to GetAllCardsUseCase through
 * dispatcherSurface. Each subscription is kept in disposables, which onDestroy disposes.
 */
package app.cardlink

import androidx.annotation.VisibleForTesting
import app.banner2.BannerPresenter
import app.banner2.ErrorDisplay
import app.billing.OpalAccountService
import app.billing.RateAppHolder
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.cpc.repository.CpcRepository
import app.error.NoConnectionException
import app.errors.WrappedError
import app.errors.WrappedException
import app.functional.ThrowableUtils
import app.navigation.FragmentTaskDispatcher
import app.lantero.signin.LanteRoRepository
import mvp.BasePresenter
import app.ui.AppComponents
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.models.DomainResult
import javax.inject.Inject
import opal.cards.loading.GetAllCardsUseCase
import app.analytics3.PromptPresenter

class CardLinkPresenter @Inject constructor(
    val resourcesSurface: ResourceProvider,
    val analyticsComponent: AnalyticsComponent,
    promptsComponent: DialogPresenter,
    dispatcherSurface: FragmentTaskDispatcher,
    val opalAndCtpUseCaseFactory: GetAllCardsUseCase,
    val accountUseCaseFactory: OpalAccountService,
    val cpcUseCaseFactory: LanteRoRepository,
    val rateAppFactory: RateAppHolder,
    val viewSurface: CardLinkView,
    bannerComponent: ErrorDisplay
) : BasePresenter() {
    /**
     * Constructor parameters are stored under their DialogPresenter, AppComponents and
     * ErrorDisplay types, so those types must be assignable from the injected ones.
     */
    val promptsComponent: DialogPresenter = promptsComponent
    val dispatcherSurface: AppComponents = dispatcherSurface
    val bannerComponent: ErrorDisplay = bannerComponent
    /**
     * Collects every load subscription; disposing it in onDestroy stops callbacks from reaching
     * the view after the screen is gone.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onResume() {
        // The screen view is logged on each resume, before the cards load.
        analyticsComponent.logScreenView(resourcesSurface.getString(R.string.payment_and_account_screen_name))
        loadCards()
    }

    @VisibleForTesting
    fun handleError(throwable: Throwable) {
        // A no-connection error registers a listener, and any other error registers a retry
        // action. Both re-run loadCards.
        when (throwable) {
            is NoConnectionException -> {
                bannerComponent.setListener { loadCards() }
            }
            else -> {
                bannerComponent.setOnRetry { loadCards() }
            }
        }
    }

    fun loadCards() {
        // Clearing only when the empty state is showing means a visible card list is left in
        // place, and showCards then refreshes it instead of replacing it.
        if (viewSurface.isEmptyVisible()
            && (accountUseCaseFactory.accountRepo.isSignedIn() || CpcRepository.CpcEligibility.isEligible(cpcUseCaseFactory.cpcRepository))
        ) {
            viewSurface.clearFragments()
        }
        disposables.add(
            dispatcherSurface.createRequest(opalAndCtpUseCaseFactory.loadCards(false)).subscribe(
                io.reactivex.rxjava3.functions.Consumer<DomainResult<List<Card>>> { result ->
                    if (result.data.isEmpty()) {
                        viewSurface.showEmptyState()
                    } else {
                        viewSurface.showCards()
                    }
                    result.error?.let { nextError ->
                        val cause = ThrowableUtils.findCausesOfType(
                            nextError,
                            listOf(WrappedError::class.java, WrappedException::class.java)
                        )?.firstOrNull() ?: nextError
                        handleError(cause)
                    }
                },
                io.reactivex.rxjava3.functions.Consumer<Throwable> { nextError ->
                    val cause = ThrowableUtils.findCausesOfType(
                        nextError,
                        listOf(WrappedError::class.java, WrappedException::class.java)
                    )?.firstOrNull() ?: nextError
                    handleError(cause)
                    // After a stream failure the empty state is shown, so the container is not
                    // left blank.
                    viewSurface.showEmptyState()
                }
            )
        )
    }

    /**
     * Implemented by CardLinkFragment; the presenter calls these from loadCards and its callbacks.
     */
    interface CardLinkView {
        fun showCards()

        fun clearFragments()

        fun isEmptyVisible(): Boolean

        fun showEmptyState()
    }
}
