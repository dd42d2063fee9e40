/*
 * Displays a card's transaction history, account status banner and travel rewards, driven by an
 * injected presenter that calls the view methods below. onAttach finds the host listener in the
 * activity or parent fragment; the lazily built injector then combines it with the config from the
 * arguments, and injectDependencies uses that injector. onViewCreated sets up the list, divider,
 * pull-to-refresh and the header retry button. The registered and unregistered list methods swap
 * the adapter type, and a tapped row opens a reimbursement bottom sheet. Sheet and reactivation
 * results come back through the two launchers and reload transactions. Every view method reads
 * binding, which is set only between onCreateView and onDestroyView.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions

import toolbar.BaseActivity
import app.session.ActionBarHost
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus.CpcAccountStatusState
import cpc.transactionshistory.ui.TransactionsHistoryAdapter as CpcRegisteredTransactionsHistoryAdapter
import cpc.transactionshistory.ui.TransactionsHistoryAdapter2 as CpcTransactionsHistoryAdapter
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcTransactionsHistoryData
import au.com.calvelix.travel.application.presentation.reward.TravelRewardView
import draranix.DraraNixContract
import draranix.RegistrationOrigin
import app.binding.CpcAccountStatusBinding
import app.di8.ActivityComponents
import app.di8.FragmentHolder
import app.functional.hide
import app.functional.postAction
import app.functional.setOnSafeClickListener
import app.functional.show
import app.base.BaseFragment
import multireward.MultiTravelRewardView
import multireward.RewardInfoAction
import mvp.Presenter
import reimbursement.ReimbursementSheetFragment as CpcRegisteredReimbursementBottomDialogFragment
import app.reimbursement.ReimbursementBottomSheet as CpcReimbursementBottomDialogFragment
import app.cpc.reimbursement.ReimbursementIntentContract
import statusview.AccountStatusViewRunnable
import travelrewards.TravelRewardUiModel
import transactions.TransactionsRefreshListener
import javax.inject.Inject

class CpcTransactionListFragment :
    BaseFragment(),
    CpcTransactionListPresenter.TransactionListView,
    ActionBarHost {

    /**
     * Read once, on first access, from the "EXTRA_CONFIG_KEY" argument. A fragment created without
     * it throws IllegalArgumentException when the injector is first built or when a row is tapped.
     */
    private val config by lazy {
        arguments?.getParcelable<CpcTransactionListConfig>("EXTRA_CONFIG_KEY")
            ?: throw IllegalArgumentException("CpcTransactionListConfig was not provided")
    }

    /**
     * Assigned in onAttach. The component below reads it when it is built, so touching component
     * before onAttach throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: CpcTransactionListView

    /**
     * One instance serves both the pull gesture and showRefreshing, so both paths run the same
     * refresh logic.
     */
    private val refreshListener by lazy {
        TransactionsRefreshListener(this)
    }

    /**
     * Built on first use, either by injectDependencies or by statusView.setComponent. It needs
     * baseActivity and listener to be available by then, and it starts with a state holding null.
     */
    private val component: CpcTransactionListInjector by lazy {
        val activity = baseActivity
        CpcTransactionListInjector(FragmentHolder(this), ActivityComponents(activity), (activity.application as App).appComponent, this, listener, config, CpcTransactionListState(null))
    }

    /**
     * Null outside the view lifecycle. The many binding!! calls throw NullPointerException if the
     * presenter calls a view method after onDestroyView.
     */
    private var binding: CpcAccountStatusBinding? = null

    /**
     * Launchers must be registered before the fragment is started, which is why a field
     * initializer is used. Any result from the reactivation flow, whatever its value, reloads
     * transactions.
     */
    private val reactivationLauncher = registerForActivityResult(DraraNixContract()) {
        presenter.loadTransactions()
    }

    /**
     * Reloads only when the sheet reports something other than a plain dismissal. For example,
     * ON_DISMISSED_ACTION leaves the list untouched, while any other result refetches it.
     */
    private val resultLauncher = registerForActivityResult(ReimbursementIntentContract()) { result ->
        if (result != ReimbursementIntentContract.Result.ON_DISMISSED_ACTION) {
            presenter.loadTransactions()
        }
    }

    @Inject
    lateinit var presenter: CpcTransactionListPresenter

    /**
     * The layout is inflated without attaching it to the container, because the fragment manager
     * attaches the returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = CpcAccountStatusBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the destroyed view hierarchy is not kept alive through this
        // field.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status view shares this fragment's component, and this call may be what first
        // creates it.
        binding!!.statusView.setComponent(component)
        val layoutManager = LinearLayoutManager(context)
        binding!!.transactionsList.layoutManager = layoutManager
        // The divider follows the layout manager's orientation, which is vertical by default, so
        // it draws a line between rows.
        val dividerItemDecoration = DividerItemDecoration(
            view.context,
            layoutManager.orientation
        )
        // If the drawable resource does not resolve, the decoration keeps its default divider.
        ContextCompat.getDrawable(view.context, R.drawable.transactions_item_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        binding!!.transactionsList.addItemDecoration(dividerItemDecoration)
        binding!!.outerRefreshLayout.setOnRefreshListener(refreshListener)
        // The header button, shown in the empty state, retries the load.
        binding!!.headerBinding.button.setOnSafeClickListener {
            presenter.loadTransactions()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked before the parent fragment. If neither implements the interface,
        // attaching fails immediately.
        listener = context as? CpcTransactionListView
            ?: parentFragment as? CpcTransactionListView
            ?: throw IllegalStateException("Parent must implement CpcTransactionListListener")
    }

    override fun injectDependencies() {
        component.inject(this)
    }

    override fun clearRewards() {
        val statusView = binding!!.statusView
        // After a 400 ms delay, the runnable is posted on the status view's root view. The view
        // must still be attached at that point for it to run.
        statusView.binding.rootView.postDelayed(AccountStatusViewRunnable(statusView), 400L)
    }

    override fun navigateToAccountDetails() {
        // Starts registration with the reactivation origin; the callback at the
        // reactivationLauncher field reloads transactions when it returns.
        reactivationLauncher.launch(RegistrationOrigin.REACTIVATION)
    }

    override fun showRegisteredList(list: List<CpcRegisteredTransactionsHistoryData>, showToolbarTitle: Boolean) {
        with(binding!!.transactionsList) {
            // A new adapter is created only when there is none or the other type is in place.
            // Otherwise the existing registered adapter and its click lambda are reused, and the
            // cast below relies on this replacement.
            if (adapter is CpcTransactionsHistoryAdapter || adapter == null) {
                adapter = CpcRegisteredTransactionsHistoryAdapter { trip ->
                    val config = config

                    val bottomSheet = CpcRegisteredReimbursementBottomDialogFragment()
                    bottomSheet.apply {
                        // The trip and config travel in the sheet's arguments. The sheet is given
                        // this fragment's launcher so that its outcome reaches the resultLauncher
                        // callback.
                        arguments = bundleOf("EXTRA_TRIP" to trip, "EXTRA_CPC_TRANSACTION_LIST_CONFIG" to config)
                        // showNow commits the sheet synchronously on the child fragment manager.
                        resultLauncher = this@CpcTransactionListFragment.resultLauncher
                    }.showNow(childFragmentManager, "CpcRegisteredReimbursementBottomDialogFragment")
                }
            }

            (adapter as CpcRegisteredTransactionsHistoryAdapter).apply {
                // The whole list is replaced, and notifyDataSetChanged rebinds every visible row.
                items = list
                notifyDataSetChanged()
            }
        }

        // Only the registered path sends the empty "RELOAD_CARD_LIST" result to the parent
        // fragment manager, and it does so after the content is shown.
        showContent(showToolbarTitle)
        // Trigger a reload card list
        setFragmentResult("RELOAD_CARD_LIST", Bundle())
    }

    override fun clearViewState() {
        // Only stops the pull-to-refresh spinner; the list and header are left as they are.
        binding!!.outerRefreshLayout.isRefreshing = false
    }

    /** Leaves neither the list nor the empty-state header on screen, e.g. behind an error. */
    override fun clearContent() {
        binding!!.group.hide()
        binding!!.headerBinding.root.hide()
    }

    /**
     * A null status does nothing. For Suspended, SuspendedOutstandingAmount and Closed,
     * reactivateFlow chooses the reactivation-specific analytics event. Expired and Pending show a
     * message without tracking, and any other subtype falls through to Unit.
     */
    override fun showAccountStatusMessage(accountStatus: CpcAccountStatusState?, reactivateFlow: Boolean) {
        val statusPresenter = binding!!.statusView.presenter
        if (accountStatus != null) {
            val analytics = statusPresenter.analyticsComponent
            when (accountStatus) {
                is CpcAccountStatusState.SuspendedOutstandingAmount -> {
                    if (reactivateFlow) analytics.trackReactivationSuspended() else analytics.trackSuspended()
                    statusPresenter.viewSurface.showSuspendedOutstandingAmount(
                        accountStatus.title,
                        accountStatus.body,
                        accountStatus.outstandingAmountText,
                        accountStatus.outstandingAmountContentDescription,
                        accountStatus.payButtonText,
                        accountStatus.payButtonContentDescription,
                        accountStatus.onSuspendedOutstandingAmountPayButtonAction
                    )
                }
                is CpcAccountStatusState.Suspended -> {
                    if (reactivateFlow) analytics.trackReactivationSuspended() else analytics.trackSuspended()
                    statusPresenter.viewSurface.showSuspended(
                        accountStatus.title,
                        accountStatus.body,
                        accountStatus.reactivateButtonText,
                        accountStatus.onSuspendedReactivateAction
                    )
                }
                is CpcAccountStatusState.Expired -> {
                    statusPresenter.viewSurface.showExpired(accountStatus.title, accountStatus.body)
                }
                is CpcAccountStatusState.Closed -> {
                    if (reactivateFlow) analytics.trackReactivationClosed() else analytics.trackClosed()
                    statusPresenter.viewSurface.showClosed(accountStatus.title, accountStatus.body)
                }
                is CpcAccountStatusState.Active -> {
                    analytics.trackActive()
                    statusPresenter.viewSurface.showActive()
                }
                is CpcAccountStatusState.ReactivationSuccessful -> {
                    analytics.trackReactivationSuccessful()
                    statusPresenter.viewSurface.showReactivationSuccessful(accountStatus.title, accountStatus.body)
                }
                is CpcAccountStatusState.Pending -> {
                    statusPresenter.viewSurface.showPending(accountStatus.title, accountStatus.body)
                }
                else -> Unit
            }
        }
    }

    /**
     * Mirrors showRegisteredList using the unregistered adapter and sheet, but sends no card-list
     * reload result.
     */
    override fun showUnregisteredList(list: List<CpcTransactionsHistoryData>, showToolbarTitle: Boolean) {
        with(binding!!.transactionsList) {
            if (adapter is CpcRegisteredTransactionsHistoryAdapter || adapter == null) {
                adapter = CpcTransactionsHistoryAdapter { trip ->
                    val config = config

                    val bottomSheet = CpcReimbursementBottomDialogFragment()
                    bottomSheet.apply {
                        arguments = bundleOf("EXTRA_TRIP" to trip, "EXTRA_CPC_TRANSACTION_LIST_CONFIG" to config)
                        resultLauncher = this@CpcTransactionListFragment.resultLauncher
                    }.showNow(childFragmentManager, "CpcReimbursementBottomDialogFragment")
                }
            }

            (adapter as CpcTransactionsHistoryAdapter).apply {
                items = list
                notifyDataSetChanged()
            }
        }

        showContent(showToolbarTitle)
    }

    /**
     * Hides the empty-state header and sets a loading description for screen readers; the list
     * group's visibility is not changed here.
     */
    override fun showLoading() {
        binding!!.headerBinding.root.hide()
        binding!!.contentLayout.setBackgroundResource(R.color.colourWhite)
        binding!!.innerRefreshLayout.contentDescription = getString(R.string.page_cpc_transactions_loading_title)
    }

    /**
     * Not part of the view interface. It shows the spinner and then invokes the refresh listener
     * directly, as if the user had pulled.
     */
    fun showRefreshing() {
        binding!!.outerRefreshLayout.isRefreshing = true
        refreshListener.onRefresh()
    }

    override fun showEmptyState() {
        // Pull-to-refresh is disabled here and re-enabled only by showTransactionsContent.
        binding!!.outerRefreshLayout.isEnabled = false
    }

    override fun showNoRewards() {
        // Empties the reward container without adding anything in its place.
        binding!!.emptyContainer.removeAllViews()
    }

    /**
     * Hides the list and shows the header on the header background. Newlines are stripped from the
     * two descriptions so that screen readers get each text as one line, for example "No
     * trips\nyet" becomes "No tripsyet".
     */
    override fun showEmptyTransactions(showToolbarTitle: Boolean) {
        binding!!.group.hide()
        binding!!.contentLayout.setBackgroundResource(R.color.colourHeaderBackgroundColor)
        binding!!.innerRefreshLayout.contentDescription = ""
        binding!!.headerBinding.root.show()
        binding!!.headerBinding.thirdText.contentDescription = binding!!.headerBinding.thirdText.text.toString().replace("\n", "")
        binding!!.headerBinding.secondText.contentDescription = binding!!.headerBinding.secondText.text.toString().replace("\n", "")

        if (showToolbarTitle) {
            binding!!.headerBinding.firstText.postAction()
        }
    }

    override fun showTransactionsContent() {
        binding!!.outerRefreshLayout.isEnabled = true
    }

    /**
     * Replaces the container's content with one multi-reward view that holds one TravelRewardView
     * per reward, in list order. analyticsAction is attached to the info button here, unlike in
     * showSingleReward.
     */
    override fun showRewardsList(rewards: ArrayList<TravelRewardUiModel.Item>, analyticsAction: () -> Unit) {
        binding!!.emptyContainer.removeAllViews()

        MultiTravelRewardView(requireContext())
            .also { multiRewardView ->
                multiRewardView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

                // The info button's click action receives both the analytics callback and the
                // multi view it belongs to.
                multiRewardView.binding.multiTravelRewardInfoButton.setOnSafeClickListener(
                    RewardInfoAction(
                        viewRefreshReference = analyticsAction,
                        multiTravelRewardView = multiRewardView
                    )
                )

                rewards.forEach { reward ->
                    TravelRewardView(multiRewardView.context, null)
                        .apply {
                            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                            setBackgroundResource(R.drawable.travel_reward_item_background)
                            // Start, top and end padding keep their current values, and only the
                            // bottom padding is set to the inner-space dimension.
                            setPadding(
                                paddingStart,
                                paddingTop,
                                paddingEnd,
                                resources.getDimensionPixelSize(R.dimen.cpc_card_inner_space)
                            )
                            // Each reward row is hidden from accessibility services.
                            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            configure(
                                title = reward.title,
                                enabled = reward.isSingle
                            )
                            // An earned reward shows its value, otherwise the week's journeys so
                            // far.
                            if (reward.rewardEarned) reward.journeyCount.also {
                                showRewardValues(travelCount = it)
                            } else reward.journeyCount.also {
                                showStampProgress(numTravels = it, hasTravelledToday = false)
                            }
                        }
                        .also { travelRewardView ->
                            multiRewardView.binding.buttonRow.addView(travelRewardView)
                        }
                }
            }
            .also { multiTravelRewardView ->
                binding!!.emptyContainer.addView(multiTravelRewardView)
            }
    }

    /**
     * Shows one reward card directly in the container. The same dimension is used for all four
     * margins and for the side and bottom padding, with the top padding set to 0.
     */
    override fun showSingleReward(reward: TravelRewardUiModel.Item, analyticsAction: () -> Unit) {
        binding!!.emptyContainer.removeAllViews()

        TravelRewardView(requireContext(), null)
            .apply {
                val marginHorizontalVertical = resources.getDimensionPixelSize(R.dimen.cpc_card_account_status_margin_24)
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    setMargins(
                        /* left = */ marginHorizontalVertical,
                        /* top = */ marginHorizontalVertical,
                        /* right = */ marginHorizontalVertical,
                        /* bottom = */ marginHorizontalVertical
                    )
                }
                setBackgroundResource(R.drawable.travel_reward_item_background)
                setPadding(marginHorizontalVertical, 0, marginHorizontalVertical, marginHorizontalVertical)
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                // Here analyticsAction goes to the reward view itself, because there is no info
                // button.
                configure(
                    title = reward.title,
                    enabled = reward.isSingle,
                    analyticsAction = analyticsAction
                )
                // An earned reward shows journeyCount as its value. Otherwise journeyCount drives
                // the stamp progress, with hasTravelledToday fixed at false; for example, 3
                // unearned journeys show three stamps' progress.
                if (reward.rewardEarned) reward.journeyCount.also {
                    showRewardValues(travelCount = it)
                } else reward.journeyCount.also {
                    showStampProgress(numTravels = it, hasTravelledToday = false)
                }
            }
            .also { travelRewardView ->
                binding!!.emptyContainer.addView(travelRewardView)
            }
    }

    /**
     * Hides the empty-state header, shows the list group and resets the background to white. When
     * asked, it also picks the toolbar title to act on.
     */
    private fun showContent(showToolbarTitle: Boolean) {
        binding!!.headerBinding.root.hide()
        binding!!.group.show()

        if (showToolbarTitle) {
            // The first non-empty text in the toolbar is taken as its title.
            with(requireActivity()) {
                // The result is null if the activity is not a BaseActivity or if no TextView child
                // has text. For example, the children [ImageView, TextView(""),
                // TextView("History")] yield the "History" view.
                val title = (this as? BaseActivity)?.toolbarContainer?.let { toolbarContainer ->
                    (0 until toolbarContainer.childCount).asSequence().map { index ->
                        toolbarContainer.getChildAt(index)
                    }.filterIsInstance(TextView::class.java).filter { textView ->
                        textView.text.isNotEmpty()
                    }.firstOrNull()
                }

                title?.postAction()
            }
        }

        binding!!.contentLayout.setBackgroundResource(R.color.colourWhite)
    }

    /**
     * Gives the base class the injected presenter, so it must not be called before
     * injectDependencies has run.
     */
    override fun getBasePresenter(): Presenter = presenter
}
