/*
 * Shows a card carousel in one container and, once a card is selected, shows the matching detail
 * fragment in a second container. The first onCardSelected adds three child fragments there
 * (account status, card summary and transaction list), each hidden, and showOnlyFragment then
 * makes exactly one of them visible. A selection arrives through the CardSelectionListener
 * callback, and onCardSelected dispatches on the card type to the presenter's viewSurface. The
 * spinner state lives in presenter.loadingShown, so switching back to a CTP card restores it. The
 * carousel's add-card action launches a result contract handled by CardRegistrationResultCallback.
 */
package app.presenter

import accountstatus.AccountStatusFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.RelativeProgressBinding
import app.ixvalix.CardSelectionListener
import app.ixvalix.CardsLoadListener
import app.ixvalix.CarouselFragment
import app.cardhome.OpalContainerFragment
import app.cards.list.SaveCallable
import app.cards.list.UnitObserver
import app.datetime.CardSelectionResultContract
import app.di8.HomeActivityType
import app.newtrip.injection.DualActionLambda
import app.presenter.CardTransactionsPresenter.CardTransactionsView
import app.session.ActionBarHost
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.cpc.CpcTrip
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.common.ixvalix.AddNewCardPlaceholder
import au.com.calvelix.travel.application.presentation.common.ixvalix.CarouselState
import au.com.calvelix.travel.application.presentation.common.models.PresentableCtpCard
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus.CpcAccountStatusState
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcTransactionsHistoryMapper
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListConfig
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListFragment
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListPresenter
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListView
import app.base.BaseFragment
import mvp.Presenter
import reactive.Observable2 as Task
import schedulers.SchedulerPool as Workers
import toolbar.BaseActivity
import javax.inject.Inject
import app.functional.show
import app.functional.hide

open class CardTransactionsFragment : BaseFragment(), ActionBarHost, CardSelectionListener, CardsLoadListener, CardTransactionsView, CpcTransactionListView {
    /**
     * Non-null only between onCreateView and onDestroyView; showLoading and hideLoading use !! and
     * throw outside that window.
     */
    private var binding: RelativeProgressBinding? = null
    /**
     * Built lazily on the first injectDependencies call. requireNotNull throws
     * IllegalArgumentException if the hosting activity has no module, before the component exists.
     */
    private val activityComponent: Configurator by lazy {
        val application = requireBaseActivity().application as App
        val appComponent = application.appComponent
        // the hosting activity has to provide its module before the component is built
        requireNotNull(requireBaseActivity().getActivityModule())
        ConfiguratorImpl(appComponent, this)
    }
    /**
     * All three stay null until the first onCardSelected, and showOnlyFragment does nothing while
     * any of them is null.
     */
    private var accountStatusFragment: AccountStatusFragment? = null
    private var cardSummaryFragment: OpalContainerFragment? = null
    private var transactionsListFragment: CpcTransactionListFragment? = null
    @Inject
    lateinit var presenter: CardTransactionsPresenter
    /**
     * A field initializer registers the launcher during construction, because the Activity Result
     * API rejects registration once the fragment is past CREATED.
     */
    private val registerLauncher = registerForActivityResult(CardSelectionResultContract(), CardRegistrationResultCallback(this))
    /**
     * Returns null if the container holds another fragment type, is empty, or this fragment is not
     * added or is detached.
     */
    fun getDetailFragment(): CarouselFragment? {
        return (childFragmentManager.findFragmentById(R.id.card_transactions_progress_bar) as? CarouselFragment)?.takeIf { isAdded && !isDetached }
    }
    /**
     * Returns early when the target is already visible, which avoids an empty transaction.
     * commitNow applies the visibility change before callers go on to touch the shown fragment.
     */
    fun showOnlyFragment(fragment: Fragment) {
        if (fragment.isVisible) {
            return
        }
        // Local copies let the null checks smart-cast the mutable properties.
        val accountStatusFragment = accountStatusFragment
        val transactionsListFragment = transactionsListFragment
        val cardSummaryFragment = cardSummaryFragment
        if (accountStatusFragment != null && transactionsListFragment != null && cardSummaryFragment != null) {
            childFragmentManager
                .beginTransaction()
                .hide(accountStatusFragment)
                .hide(transactionsListFragment)
                .hide(cardSummaryFragment)
                .show(fragment)
                .commitNowAllowingStateLoss()
        }
    }
    final override fun injectDependencies() {
        activityComponent.configure(this)
    }
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as BaseActivity).setupToolbar()
    }
    /**
     * Checks each required child in turn, with missingId tracking the one being checked. Example:
     * if card_transactions_progress_bar_2 is absent, the exception names that id.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_card_transactions, container, false)
        var missingId = R.id.card_transactions_progress_bar
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.card_transactions_progress_bar) != null) {
            missingId = R.id.card_transactions_progress_bar_2
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.card_transactions_progress_bar_2)
            if (progressBar != null) {
                missingId = R.id.card_transactions_frame_layout_1
                if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.card_transactions_frame_layout_1) != null) {
                    // The inflated root must be a RelativeLayout, or this cast throws
                    // ClassCastException.
                    val root = view as RelativeLayout
                    binding = RelativeProgressBinding(root, progressBar)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The carousel's arguments and listeners are set before it is attached. Its add-card
        // action logs the start event and then launches the registration contract with Unit as its
        // input.
        val carouselFragment = CarouselFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_STATE", CarouselState(2, null))
                putBoolean("EXTRA_SHOULD_READ_OUT_WHOLE_CARD", false)
                putBoolean("EXTRA_SHOULD_CHECK_FOR_OPAL_OUTAGE", false)
            }
            cardSelectionListener = this@CardTransactionsFragment
            cardsLoadListener = this@CardTransactionsFragment
            onCardAction = DualActionLambda(this@CardTransactionsFragment, 1)
            onAddCard = {
                this@CardTransactionsFragment.requirePresenter().analyticsComponent.logAddCardStart(HomeActivityType.TRAVEL_ACTIVITY)
                registerLauncher.launch(Unit)
            }
        }
        // replace rather than add, so a recreated view gets one carousel instead of stacking
        // copies. The commit is asynchronous, so getDetailFragment may return null until it runs.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.card_transactions_progress_bar, carouselFragment)
            .commitAllowingStateLoss()
    }
    /**
     * Clears the visibility hint on the carousel and on any child fragments already created;
     * onResume sets it back.
     */
    final override fun onPause() {
        super.onPause()
        getDetailFragment()?.userVisibleHint = false
        cardSummaryFragment?.userVisibleHint = false
        transactionsListFragment?.userVisibleHint = false
    }
    final override fun onResume() {
        super.onResume()
        getDetailFragment()?.userVisibleHint = true
        cardSummaryFragment?.userVisibleHint = true
        transactionsListFragment?.userVisibleHint = true
    }
    final override fun getViewPresenter(): Presenter {
        return requirePresenter()
    }
    /**
     * presenter is lateinit and throws UninitializedPropertyAccessException if read before
     * injectDependencies.
     */
    fun requirePresenter(): CardTransactionsPresenter {
        return presenter
    }
    /**
     * Each missing child is added hidden with a synchronous commit, so all three exist before any
     * show call runs. Later selections skip the additions.
     */
    final override fun onCardSelected(card: Card) {
        if (accountStatusFragment == null) {
            val fragment = AccountStatusFragment()
            childFragmentManager
                .beginTransaction()
                .add(R.id.card_transactions_frame_layout_1, fragment)
                .hide(fragment)
                .commitNowAllowingStateLoss()
            accountStatusFragment = fragment
        }
        if (cardSummaryFragment == null) {
            val fragment2 = OpalContainerFragment()
            childFragmentManager
                .beginTransaction()
                .add(R.id.card_transactions_frame_layout_1, fragment2)
                .hide(fragment2)
                .commitNowAllowingStateLoss()
            cardSummaryFragment = fragment2
        }
        if (transactionsListFragment == null) {
            val fragment3 = CpcTransactionListFragment().apply {
                arguments = bundleOf("EXTRA_CONFIG_KEY" to CpcTransactionListConfig(CpcTransactionListConfig.TransactionListMode.Registered))
            }
            childFragmentManager
                .beginTransaction()
                .add(R.id.card_transactions_frame_layout_1, fragment3)
                .hide(fragment3)
                .commitNowAllowingStateLoss()
            transactionsListFragment = fragment3
        }
        val cardTransactionsPresenter = requirePresenter()
        val viewSurface = cardTransactionsPresenter.viewSurface
        // Card types not listed below leave the view unchanged.
        when (card) {
            is LorvaRio -> {
                viewSurface.hideLoading()
                viewSurface.showLorvaRio(card)
            }
            is PresentableCtpCard -> {
                // Restores the spinner to the state last set by showProgress or hideProgress,
                // since switching to another card type hides it.
                if (cardTransactionsPresenter.loadingShown) {
                    viewSurface.showLoading()
                } else {
                    viewSurface.hideLoading()
                }
                viewSurface.showCtpCard(card)
            }
            is AddNewCardPlaceholder -> {
                // Unlike the other branches, the loading state is not touched here.
                viewSurface.showAccountStatus()
            }
        }
    }
    final override fun showAccountStatus() {
        accountStatusFragment?.let {
            showOnlyFragment(it)
        }
    }
    final override fun showAccountStatus(state: CpcAccountStatusState) {}
    /**
     * Does nothing until onCardSelected has created the summary fragment. binding!! throws if that
     * fragment's view is not created.
     */
    final override fun showLorvaRio(lorvaRio: LorvaRio) {
        cardSummaryFragment?.let {
            showOnlyFragment(it)
            it.binding!!.refreshLayout.isRefreshing = false
            val cardPresenter = it.presenter
            val lorvaRioSurface = cardPresenter.viewSurface
            lorvaRioSurface.showCardDetails(lorvaRio)
            lorvaRioSurface.showCard(lorvaRio)
            // showEmpty runs only when the serial number differs from the previously stored card,
            // including when none is stored yet. Selecting the same card twice skips it the second
            // time.
            if (cardPresenter.selectedCard?.serialNumber != lorvaRio.serialNumber) {
                lorvaRioSurface.showEmpty()
            }
            cardPresenter.selectedCard = lorvaRio
        }
    }
    /**
     * The transaction data is ignored; arrival of data only ends the progress state.
     */
    final override fun showTransactions(cpcData: CpcTransactionListPresenter.TransactionsData, status: CpcAccountStatus?) { hideProgress() }
    final override fun showLoading() {
        binding!!.progressBar.show()
    }
    final override fun hideLoading() {
        binding!!.progressBar.hide()
    }
    /**
     * The flag and the spinner are updated together, so onCardSelected can later restore the same
     * state.
     */
    final override fun hideProgress() {
        requirePresenter().loadingShown = false
        requirePresenter().viewSurface.hideLoading()
    }
    final override fun showProgress() {
        requirePresenter().loadingShown = true
        requirePresenter().viewSurface.showLoading()
    }
    /**
     * Asks the carousel's presenter to refresh with the given card number; nothing happens while
     * the carousel is not attached.
     */
    final override fun showCardId(cardId: String) {
        getDetailFragment()?.let {
            it.presenter.refreshCards(cardNumber = cardId)
        }
    }
    final override fun onError(error: Throwable) {
    }
    final override fun showCtpCard(ctpCard: PresentableCtpCard) {
        transactionsListFragment?.let {
            showOnlyFragment(it)
            val transactionListPresenter = it.presenter
            val state = transactionListPresenter.state
            // The list is rebuilt only when the card id changes. currentCardId is updated before
            // the build, so a repeat call with the same id does nothing even if no items were
            // built.
            if (state.currentCardId != ctpCard.id) {
                state.currentCardId = ctpCard.id
                // History items are built only when cpcTrip is Registered and has trips; otherwise
                // nothing is shown or stored.
                val registered = state.cpcTrip as? CpcTrip.Registered
                val items = registered?.trips?.let { trips ->
                    CpcTransactionsHistoryMapper.buildHistoryItems(
                        trips,
                        transactionListPresenter.dateUtils,
                        transactionListPresenter.resourcesSurface,
                        state.tokenIds
                    )
                }
                items?.let { transactions ->
                    val data = CpcTransactionListPresenter.TransactionsData.Registered(transactions)
                    transactionListPresenter.showRegisteredTransactions(data, state.accountStatus, state.travelRewards, false)
                    state.transactionsData = data
                }
            }
        }
    }
    /**
     * cardNumbers is null when cards is null, and that null is passed to SaveCallable as is. The
     * save runs on the background scheduler through the list presenter's schedulers, and nothing
     * is saved unless the summary fragment and its transactionFragment both exist.
     */
    final override fun onCardsLoaded(cards: List<Card>?) {
        cardSummaryFragment?.let {
            val cardNumbers = cards?.map { card -> card.number }
            val transactionFragment = it.transactionFragment
            if (transactionFragment != null) {
                val listPresenter = transactionFragment.presenter
                val cardNumbersStore = listPresenter.balanceCache
                val task = Task.fromCallable(SaveCallable(cardNumbersStore, cardNumbers)).subscribeOn(Workers.background)
                listPresenter.schedulers.createRequest(task).subscribe(UnitObserver(listPresenter))
            }
        }
    }
}
