/*
 * Hosts a transaction list and a card details screen as two child fragments stacked in the same
 * scroll container, and a subtabs bar switches between them. Both children are added hidden when
 * the view is created. Selecting a subtab goes through showIfHidden, which posts a
 * ShowFragmentTask that hides both children and shows the chosen one. The subtabs presenter is
 * assembled by hand in onViewCreated from the lazily built component that also injects this
 * fragment. Pull-to-refresh and the OPAL_CONTAINER_REFRESH child result both end in
 * RefreshListener.onRefresh. The injected presenter holds the loading flags and error banner that
 * the card-loading error callback updates.
 */
package app.cardhome

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.binding.SubtabsRefreshBinding
import app.cards.list.CardListFragment
import app.cardscreen.LorvaRioDetailsFragment
import draranix.LoginDialogLambda
import app.error.NoConnectionException
import app.functional.setOnSafeClickListener
import mvp.Presenter
import app.session.ActionBarHost
import app.subtabs.OpalSubtab
import app.subtabs.SubtabAction
import boarding.ChangeBoarding as SubtabsInteractor
import app.ui.widgets2.ViewClickAdapter
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.common.views.ThemedSwipeRefreshLayout
import au.com.calvelix.travel.application.presentation.travelactivity.opal.subtabs.OpalSubtabsPresenter
import au.com.calvelix.travel.application.presentation.travelactivity.opal.subtabs.OpalSubtabsView
import dagger.internal.Preconditions
import javax.inject.Inject

class OpalContainerFragment : BaseFragment(), RefreshViewModel.ViewSurface, ActionBarHost {
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes the view
     * currently exists.
     */
    var binding: SubtabsRefreshBinding? = null
    /**
     * Created once in onViewCreated; until both children exist, showIfHidden does nothing.
     */
    var cardDetailsFragment: LorvaRioDetailsFragment? = null
    var transactionFragment: CardListFragment? = null

    /**
     * Set by injectDependencies through subtabsBuilder, and handed to the base class by
     * createPresenter.
     */
    @Inject
    lateinit var presenter: RefreshViewModel

    /**
     * Created on first use from the hosting activity's module and the App component; it both
     * injects this fragment and supplies the subtabs subcomponent builder.
     */
    val subtabsBuilder: OpalSubtabsBuilder by lazy {
        OpalSubtabsComponent(
            getBaseActivity().getActivityModule(),
            (getBaseActivity().getApplication() as App).getAppComponent(),
            this
        )
    }
    /**
     * One shared instance, so the swipe gesture and refresh() run exactly the same handler.
     */
    private val refreshListener: RefreshListener by lazy {
        RefreshListener(this)
    }

    companion object {
        /**
         * Skips a target that is already visible, and skips everything while either child is
         * missing. Posting to the main looper runs the transaction in a later main-thread message
         * instead of inside the caller.
         */
        @JvmStatic
        fun showIfHidden(container: OpalContainerFragment, targetFragment: Fragment) {
            if (!targetFragment.isVisible) {
                val transactionListFragment = container.transactionFragment
                val cardDetailsFragment = container.cardDetailsFragment
                if (transactionListFragment != null && cardDetailsFragment != null) {
                    val handler = Handler(Looper.getMainLooper())
                    val runnable = ShowFragmentTask(
                        container,
                        transactionListFragment,
                        cardDetailsFragment,
                        targetFragment
                    )
                    handler.post(runnable)
                }
            }
        }
    }

    /**
     * Reached through the SWITCH_TO_TRAVEL_ACTIVITY_SUBTAB child result; it needs the view,
     * because binding!! throws once the view is destroyed.
     */
    override fun showEmpty() {
        val opalSubtabsPresenter = binding!!.opalContainerSubtabsView.presenter
        opalSubtabsPresenter.selectTab(OpalSubtab.TRAVEL_ACTIVITY)
    }

    /**
     * Does nothing until the details child exists. Otherwise it gives the card to the details
     * presenter, shows progress, loads by serial number and scrolls the details back to the top.
     * Success needs no extra work here; failure is handled by onError.
     */
    override fun showCard(card: LorvaRio) {
        val detailsFragment = cardDetailsFragment
        if (detailsFragment != null) {
            val onError: (Throwable) -> Unit = { throwable ->
                val containerPresenter = presenter
                val containerView = containerPresenter.viewSurface
                if (!containerPresenter.isReloading) {
                    // The refresh spinner is hidden only when the presenter is not marked as
                    // reloading.
                    containerView.hideLoading()
                }
                containerPresenter.isCardLoading = false
                val banner = containerPresenter.banner
                if (throwable is NoConnectionException) {
                    // A connection failure and any other failure both retry by refreshing; they
                    // differ only in which banner method registers the retry.
                    banner.setListener(containerView::startRefreshing)
                } else {
                    banner.setOnRetry(containerView::startRefreshing)
                }
            }
            val onSuccess: () -> Unit = {}
            val detailsPresenter = detailsFragment.presenter
            detailsPresenter.lorvaRio = card
            detailsPresenter.viewSurface.showProgress()
            val serialNumber = card.serialNumber
            detailsPresenter.loadLorvaRio(serialNumber, false, onSuccess, onError)
            // Needs the details fragment's view, because of binding!!; it resets the scroll so the
            // newly loaded card starts at the top.
            detailsFragment.binding!!.scrollContainer.smoothScrollTo(0, 0)
        }
    }

    /**
     * Forwards the card to the transaction list: it records the serial number as selected and asks
     * the list presenter, if it has one, to show the card.
     */
    override fun showCardDetails(card: LorvaRio) {
        val cardListFragment = transactionFragment
        if (cardListFragment != null) {
            cardListFragment.selectedCardId = card.serialNumber
            cardListFragment.presenter?.showCard(card)
        }
    }

    override fun hideLoading() {
        binding!!.refreshLayout.isRefreshing = false
    }

    override fun refresh() {
        refreshListener.onRefresh()
    }

    override fun startRefreshing() = refresh()

    override fun createPresenter(): Presenter {
        return presenter
    }

    /**
     * The listeners sit on childFragmentManager, so only results set through this fragment's child
     * manager reach them. Passing this as lifecycle owner ties their lifetime to this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = childFragmentManager
        manager.setFragmentResultListener(
            "OPAL_CONTAINER_REFRESH",
            this
        ) { _, _ -> refresh() }
        val manager2 = childFragmentManager
        manager2.setFragmentResultListener(
            "SWITCH_TO_TRAVEL_ACTIVITY_SUBTAB",
            this
        ) { _, _ -> showEmpty() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is built by hand. missingId always holds the id being checked, so the
        // exception names the first view that is absent. For example, if scroll_view is missing,
        // the message names scroll_view. The header image and scroll view are only checked for
        // presence; they are not kept in the binding.
        val view = inflater.inflate(R.layout.fragment_opal_card, container, false)
        var missingId = R.id.header_imageView
        if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
            missingId = R.id.scroll_view
            if (ViewBindings.findChildViewById<FrameLayout>(view, missingId) != null) {
                missingId = R.id.opal_container_subtabs_view
                val subtabsView = ViewBindings.findChildViewById<OpalSubtabsView>(view, missingId)
                if (subtabsView != null) {
                    missingId = R.id.root_swipe_refresh_layout
                    val refreshLayout = ViewBindings.findChildViewById<ThemedSwipeRefreshLayout>(view, missingId)
                    if (refreshLayout != null) {
                        val root = view as ConstraintLayout
                        binding = SubtabsRefreshBinding(
                            root,
                            subtabsView,
                            refreshLayout
                        )
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not retained.
        binding = null
    }

    /**
     * Records whether the error banner is enabled as hasLoaded; onResume then refreshes only in
     * that case.
     */
    override fun onPause() {
        super.onPause()
        val multiPageErrorBanner = presenter.banner
        val isEnabled = multiPageErrorBanner.isEnabled()
        presenter.hasLoaded = isEnabled
    }

    override fun onResume() {
        super.onResume()
        if (presenter.hasLoaded) {
            presenter.viewSurface.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The null checks keep a view recreated on the same fragment instance from adding a second
        // child. commitNow makes the child exist before it is stored, and hide keeps it off screen
        // until a subtab selects it.
        if (transactionFragment == null) {
            val newTransactionFragment = CardListFragment()
            childFragmentManager.beginTransaction()
                .add(R.id.scroll_view, newTransactionFragment)
                .hide(newTransactionFragment)
                .commitNowAllowingStateLoss()
            transactionFragment = newTransactionFragment
        }

        if (cardDetailsFragment == null) {
            val newCardDetailsFragment = LorvaRioDetailsFragment()
            childFragmentManager.beginTransaction()
                .add(R.id.scroll_view, newCardDetailsFragment)
                .hide(newCardDetailsFragment)
                .commitNowAllowingStateLoss()
            cardDetailsFragment = newCardDetailsFragment
        }

        val subtabsView = binding!!.opalContainerSubtabsView
        val subcomponentBuilder = subtabsBuilder.subcomponentBuilder()
        subcomponentBuilder.view = binding!!.opalContainerSubtabsView
        // Maps each subtab to its child; any other tab value is ignored.
        subcomponentBuilder.onTabSelected = { tab: OpalSubtab ->
            when (tab) {
                OpalSubtab.TRAVEL_ACTIVITY -> {
                    val transactionListFragment = transactionFragment
                    if (transactionListFragment != null) {
                        showIfHidden(this, transactionListFragment)
                    }
                }
                OpalSubtab.CARD_DETAILS -> {
                    val detailsFragment = cardDetailsFragment
                    if (detailsFragment != null) {
                        showIfHidden(this, detailsFragment)
                    }
                }
                else -> {}
            }
            Unit
        }

        // Build the subtabs subcomponent and give the subtabs view its presenter
        Preconditions.checkBuilderRequirement(subcomponentBuilder.view, OpalSubtabsPresenter.OpalSubtabsViewSurface::class.java)
        // Both builder inputs must be set, or these checks throw before the presenter is created.
        Preconditions.checkBuilderRequirement(subcomponentBuilder.onTabSelected, Function1::class.java)
        val subtabsPresenterView = subcomponentBuilder.view
        val onTabSelected = subcomponentBuilder.onTabSelected
        val component = subcomponentBuilder.component
        // The interactor needs the app preferences and the repository from the app component; each
        // is checked to be non-null.
        val localStorage = component.appComponent.appPreferences()
        Preconditions.checkNotNullFromComponent(localStorage)
        val subtabsRepository = component.appComponent.changeBoardingRepository()
        Preconditions.checkNotNullFromComponent(subtabsRepository)
        val subtabsInteractor = SubtabsInteractor(localStorage, subtabsRepository)
        subtabsView.presenter = OpalSubtabsPresenter(subtabsPresenterView, subtabsInteractor, onTabSelected)

        val subtabsBinding = subtabsView.binding
        // The secondary tab selects the travel activity tab directly, and the primary tab runs a
        // SubtabAction with index 0.
        subtabsBinding.secondaryTab.setOnSafeClickListener { subtabsView.presenter.selectTab(OpalSubtab.TRAVEL_ACTIVITY) }
        subtabsBinding.primaryTab.setOnSafeClickListener { SubtabAction(subtabsView, 0)() }

        // Swipe-to-refresh is wired last, once the children and the subtabs presenter are in
        // place.
        binding!!.refreshLayout.setOnRefreshListener(refreshListener)
    }

    /**
     * presenter becomes usable only after this has run.
     */
    override fun injectDependencies() {
        subtabsBuilder.inject(this)
    }
}
