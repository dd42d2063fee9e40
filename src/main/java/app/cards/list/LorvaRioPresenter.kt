/*
 * Drives a card screen: it tracks the selected card, loads its details through a 60-minute cache
 * of load results, registers new cards and sends transfer counts to the view. selectedCard,
 * cardStates and balanceCache are shared by the handlers; restoreState runs before onStart, which
 * re-shows a restored card, and showCard starts both a card load and a transfer-status refresh.
 * Work runs as Rx callables through schedulers.createRequest, and the handles added to disposables
 * are cleared in onDestroy. Failures go to errorHandler together with a runnable that repeats the
 * failed request.
 */
package app.cards.list

import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.ColorRes
import androidx.annotation.VisibleForTesting
import app.banner2.BannerPresenter
import app.billing.RateAppHolder
import app.billing.RouteSearchSource
import app.galrinia.work.ClockProvider as SydneyClock
import opal.cards.loading.CpcCardLoader
import opal.cards.loading.ErrorPropagatingZipper
import opal.cards.loading.GetAllCardsUseCase
import opal.cards.loading.OpalCardsLoader
import app.contracts.AnalyticsComponent
import app.error.ConnectionException
import app.error.InvalidCardException
import app.error.LorvaRioAlreadyRegisteredException
import app.format.SydneyDateFormat
import app.navigation.ActivityProvider
import app.navigation.AppNavigator
import app.navigation.FragmentTaskDispatcher
import repository.RemoteConfig
import app.tasks.LoadCardTask
import app.tasks.RegisterCardTask
import app.tasks.ShowCardPromptTask
import app.tasks.TransferCounter
import app.analytics3.ErrorPresenter
import app.analytics3.PromptPresenter
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.models.CardFlowStep
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.models.TransactionGroups
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Every result goes to view; errorHandler receives failures together with a runnable that can
 * retry them.
 */
class CardListPresenter @Inject constructor(
    @JvmField val view: CardView2,
    val schedulers: FragmentTaskDispatcher,
    @JvmField val router: AppNavigator,
    private val errorHandler: ErrorPresenter,
    private val promptPresenter: PromptPresenter,
    @JvmField val activityProvider: ActivityProvider,
    private val cardConfig: RouteSearchSource,
    private val cardLoader: GetAllCardsUseCase,
    private val bannerPresenter: BannerPresenter,
    private val clock: SydneyClock,
    @JvmField val navigator: RateAppHolder,
    @JvmField val navigation: AnalyticsComponent,
    private val featureFlags: RemoteConfig?,
    @JvmField val settings: ResourceProvider
) : mvp.BasePresenter() {

    /**
     * Filled by the onSubscribe callbacks below; clearing it in onDestroy disposes any request
     * still running.
     */
    @JvmField val disposables = CompositeDisposable()
    /**
     * Load state per card serial number, created on demand by getCardState and emptied in
     * onResume.
     */
    @JvmField val cardStates = HashMap<String, CardState>()
    /**
     * Cache of card load results, shared by showCard, addCard, loadCard and onResume.
     */
    @JvmField val balanceCache = CardBalanceCache(cardConfig)

    @VisibleForTesting
    @JvmField var selectedCard: LorvaRio? = null
    /**
     * Set by addCard from its csc argument and cleared when showCard switches to a different card.
     */
    @JvmField var pendingCardId: String? = null

    /**
     * Runs the prompt task at the add-card step for the current card id, which is empty when no
     * card is selected; its result and errors are ignored.
     */
    fun onAddCardClicked() {
        val cardNumber = getCurrentCardId()
        val task = ShowCardPromptTask(cardNumber, CardFlowStep.ADD_CARD, cardConfig.lorvaRioRepository)
        schedulers.createRequest(Observable.fromCallable(task))
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(o: Any) {
                    // no-op
                }

                override fun onError(e: Throwable) {
                    // no-op
                }

                override fun onComplete() {
                    // no-op
                }
            })
    }

    fun showCard(card: LorvaRio) {
        val cardId = card.serialNumber
        // Re-showing the same card keeps the pending id; switching to another card drops it.
        if (cardId != getCurrentCardId()) {
            pendingCardId = null
        }
        selectedCard = card
        errorHandler.clearErrors()

        // Creates and stores an empty state if this card has none yet.
        val cardState = getCardState(cardId)
        // selectedCard was just set to card, so the id test always holds here. The view updates at
        // once only when nothing is cached and no load is running, choosing loaded-card or plain
        // content by whether state.card is set.
        if (getCurrentCardId() == cardId && balanceCache.cache.getIfPresent(cardId) == null && !cardState.loading) {
            bannerPresenter.resetOnBack()
            if (cardState.card == null) {
                view.showContent()
            } else {
                view.showLoadedCard()
            }
        }
        // A non-forced load emits a cached result straight away; otherwise the cache loader runs
        // on io.
        loadCard(cardId, false, NullSupplier(), IgnoreErrorFunction())
        refreshCardStatus(selectedCard)
    }

    /**
     * Counts transfers for the card as of the current Sydney-calendar time. A recent result is
     * tracked and shown as blocked with the count; otherwise the count and the window flag go to
     * showBalance.
     */
    fun refreshCardStatus(selectedCard: LorvaRio?) {
        // A null card returns without starting any work.
        selectedCard ?: return
        val cal = SydneyDateFormat.newSydneyCalendar()
        val task = TransferCounter(selectedCard, cal.timeInMillis)
        schedulers.createRequest(Observable.fromCallable(task))
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(o: Any) {
                    val result = o as TransferCounter.TransferResult
                    val count = result.count
                    if (result.recent) {
                        navigation.trackCardBlocked()
                        view.showCardBlocked(count)
                    } else {
                        view.showBalance(count, result.withinWindow)
                    }
                }

                override fun onError(e: Throwable) {
                    // The RefreshRunnable lets the error handler repeat this refresh.
                    errorHandler.reportError(e, RefreshRunnable(this@CardListPresenter))
                }

                override fun onComplete() {
                    // no-op
                }
            })
    }

    override fun restoreState(state: Bundle) {
        // Uses the same key as saveState, so a saved card comes back here.
        selectedCard = state.getParcelable("KEY_CURRENT_OPAL_CARD")
    }

    override fun onStart() {
        // A non-empty id means selectedCard is non-null, so the !! below cannot fail.
        if (!TextUtils.isEmpty(getCurrentCardId())) {
            showCard(selectedCard!!)
        }
        // A missing config counts as false, which shows the add-card button.
        val hasOneOCards = featureFlags?.isTravelRewardsDisabled() ?: false
        if (hasOneOCards) {
            view.showCardSettings()
        } else {
            view.showAddCardButton()
        }
    }

    override fun saveState(outState: Bundle) {
        outState.putParcelable("KEY_CURRENT_OPAL_CARD", selectedCard)
    }

    override fun onDestroy() {
        disposables.clear()
    }

    override fun onResume() {
        // Runs only when some card states exist and the first key's result is no longer cached.
        // That state is saved through SaveCallable, then cardStates is cleared. HashMap key order
        // is unspecified, so which card decides this is arbitrary.
        if (!cardStates.isEmpty() && balanceCache.cache.getIfPresent(cardStates.keys.first()) == null) {
            schedulers.createRequest(
                Observable.fromCallable(
                    SaveCallable(
                        balanceCache,
                        cardStates.keys
                    )
                ).subscribeOn(Schedulers.io())
            )
                .subscribe(UnitObserver(this))
            cardStates.clear()
        }

        // Emptying the cache makes the next non-forced load of any card run LoadCardTask again.
        balanceCache.cache.invalidateAll()
        schedulers.createRequest(
            Observable.fromCallable(SaveCallable(balanceCache, cardStates.keys))
                .subscribeOn(Schedulers.io())
        )
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(o: Any) {
                    // no-op
                }

                override fun onError(e: Throwable) {
                    // no-op
                }

                override fun onComplete() {
                    // no-op
                }
            })
    }

    /**
     * Registers the card on io. A null csc is sent as an empty string.
     */
    fun addCard(cardSerialNumber: String, cardCsc: String?) {
        view.showContent()
        pendingCardId = cardCsc
        val task = RegisterCardTask(
            cardSerialNumber, cardCsc.orEmpty(), cardConfig.authRepository, cardConfig.lorvaRioRepository
        )
        schedulers.createRequest(Observable.fromCallable(task).subscribeOn(Schedulers.io()))
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(o: Any) {
                    view.hideProgress()
                    // Emptied first so the loadCard below misses the cache and fetches the newly
                    // registered card.
                    balanceCache.cache.invalidateAll()
                    loadCard(cardSerialNumber, false, NullSupplier(), IgnoreErrorFunction())
                    view.showContent()
                }

                override fun onError(e: Throwable) {
                    view.hideProgress()
                    // Three known errors each map to their own view state. Anything else shows the
                    // generic error and gets a retry with the same serial number and csc.
                    if (e is InvalidCardException) {
                        view.showInvalidCard()
                    } else if (e is LorvaRioAlreadyRegisteredException) {
                        view.showBlockedCard()
                    } else if (e is ConnectionException) {
                        view.showExpiredCard()
                    } else {
                        view.showGenericError()
                        errorHandler.reportError(
                            e,
                            RetryAddCardRunnable(this@CardListPresenter, cardSerialNumber, cardCsc)
                        )
                    }
                }

                override fun onComplete() {
                    // no-op
                }
            })
    }

    /**
     * Returns an empty string when no card is selected.
     */
    fun getCurrentCardId() = selectedCard?.serialNumber.orEmpty()

    /**
     * Without refresh, this is just the cache path. With refresh, both card sources reload on io
     * and are zipped, and the cache is emptied when they emit. That stream is then zipped with a
     * forced load of this card. zip subscribes to both sources together, so the forced load runs
     * alongside the refresh rather than after it. CardStateObserver receives the outcome and the
     * callbacks.
     */
    fun loadCard(
        cardId: String,
        refreshCardBalance: Boolean,
        onLoaded: Function0<*>,
        onFailed: Function1<*, *>
    ) {
        val cardDetails: Observable<*>
        if (refreshCardBalance) {
            val loadCpc = Observable.fromCallable(
                CpcCardLoader(
                    cardLoader.cpcRepository,
                    true
                )
            ).subscribeOn(Schedulers.io())
            val loadOpal = Observable.fromCallable(
                OpalCardsLoader(
                    cardLoader.opalCardsRepository,
                    cardLoader.accountRepository,
                    true
                )
            ).subscribeOn(Schedulers.io())

            val refreshCards = Observable.zip(loadCpc, loadOpal, ErrorPropagatingZipper)
                .doOnNext { balanceCache.cache.invalidateAll() }

            cardDetails = Observable.zip(refreshCards, balanceCache.load(cardId, true), ResultMapper())
        } else {
            cardDetails = balanceCache.load(cardId, false)
        }

        schedulers.createRequest(cardDetails)
            .subscribe(CardStateObserver(this, onLoaded, cardId, onFailed))
    }

    /**
     * Always leaves an entry for cardId, returning the existing state when one is present.
     */
    fun getCardState(cardId: String) = cardStates[cardId]
        ?: CardState().also { cardStates[cardId] = it }

    /**
     * Keeps results per card number for 60 minutes after they are written. Unless a refresh is
     * forced, load() returns a cached result straight away; otherwise it loads on the io scheduler.
     */
    class CardBalanceCache constructor(private val cardConfig: RouteSearchSource) {

        /**
         * The presenter reads it with getIfPresent, which never triggers the loader below.
         */
        @JvmField val cache: LoadingCache<String, LoadCardTask.LoadResult>

        /**
         * Read by the loader for its next LoadCardTask and reset once that task returns; a task
         * that throws leaves it set.
         */
        var forceRefresh = false

        init {
            cache = CacheBuilder.newBuilder()
                .expireAfterWrite(60, TimeUnit.MINUTES)
                .build(object : CacheLoader<String, LoadCardTask.LoadResult>() {

                    // Called when a lookup misses; the cache stores the returned result under
                    // cardNumber.
                    override fun load(cardNumber: String): LoadCardTask.LoadResult {
                        val ret = LoadCardTask(
                            cardConfig.authRepository,
                            cardConfig.lorvaRioRepository,
                            cardNumber,
                            forceRefresh
                        ).call()
                        forceRefresh = false
                        return ret
                    }
                })
        }

        fun load(cardNumber: String, forceRefresh: Boolean): Observable<LoadCardTask.LoadResult> {
            // A forced load skips the cache and the shared flag, and stores its own result.
            if (forceRefresh) {
                return Observable.fromCallable {
                    LoadCardTask(
                        cardConfig.authRepository,
                        cardConfig.lorvaRioRepository,
                        cardNumber,
                        true
                    ).call().also { cache.put(cardNumber, it) }
                }.subscribeOn(Schedulers.io())
            }
            // A miss here falls through to LoadCallable, which runs on io.
            val result = cache.getIfPresent(cardNumber)
            if (result != null) {
                return Observable.just(result)
            }
            return Observable.fromCallable(LoadCallable(this, cardNumber) as java.util.concurrent.Callable<LoadCardTask.LoadResult>)
                .subscribeOn(Schedulers.io())
        }
    }

    /**
     * Per-card load state. card stays null until details arrive, and showCard picks showContent or
     * showLoadedCard from it.
     */
    class CardState {
        @JvmField var card: TransactionGroups? = null
        @JvmField var loading = false
        @JvmField var fetched = false
    }

    /**
     * Display actions the presenter calls from its handlers and subscription callbacks.
     */
    interface CardView2 {
        fun showEmptyState()
        fun showCardList()
        fun showCardAdded(cardNumber: String, nickname: String?)
        fun showMessage(@ColorRes textColor: Int, @ColorRes bgColor: Int, message: String)
        fun showCardDetails(viewDetails: TransactionGroups)
        fun showSuccess()
        fun showGenericError()
        fun showUpdateRequired()
        fun showRetryPrompt()
        fun showInvalidCard()
        fun showBlockedCard()
        fun showExpiredCard()
        fun showBalanceUnavailable()
        fun showBalance(balance: Int, isRecentTransfer: Boolean)
        fun showCardBlocked(transfers: Int)
        fun showCardSettings()
        fun showAddCardButton()
        fun showCardNotFound()
        fun showLoadedCard()
        fun showContent()
        fun hideLoading()
        fun hideProgress()
        fun showProgress()
        fun showListFooter()
    }
}
