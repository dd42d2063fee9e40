/*
 * Shows a card's transaction history and drives its screen from TransactionsPresenter, which calls
 * back through the TransactionsView methods to switch loading bars, prompts, dialogs and the list.
 * initDependencies builds the presenter and the accessibility component by hand from the App's
 * AppComponent and the hosting BaseActivity, so both must be set before onViewCreated, onResume or
 * onRefresh read them. The list sits behind the TransactionList interface: onViewCreated picks a
 * ListView-backed version when accessibility is enabled and a RecyclerView-backed version
 * otherwise. The reward view becomes the list header, and add-card or restricted-history views
 * become its footer. hideAllPrompts and disableSwipeRefresh are the shared resets that most
 * callbacks run first.
 */
package au.com.calvelix.travel.application.presentation.opalactivity.transactions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity
import au.com.calvelix.travel.application.presentation.reward.TravelRewardView
import toolbar.BaseActivity

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.google.android.material.textfield.TextInputLayout

import di.AppComponent
import app.core.main.base.application.domain.model.TransactionHistory
import app.core.main.base.application.domain.usecase.account.AccountSettingsUseCase
import app.billing.OpalAccountService as AccountUseCaseFactory
import app.core.main.base.application.domain.usecase.account.GetTransactionsUseCase
import app.core.main.base.application.domain.usecase.account.TransactionFormatter
import app.core.main.base.application.modules.activity.feature.ActivityFeatureModule
import app.core.main.base.application.presentation.cards.transactions.AddCardClickListener
import app.core.main.base.application.presentation.cards.transactions.CscConfirmClickListener
import app.core.main.base.application.presentation.cards.transactions.CscEditorActionListener
import app.core.main.base.application.presentation.cards.transactions.RegisterCardCancelListener
import app.core.main.base.application.presentation.cards.transactions.RegisterCardClickListener
import app.core.main.base.application.presentation.cards.transactions.RegisterCardDismissListener
import app.core.main.base.application.presentation.cards.transactions.SignInClickListener
import app.core.main.base.application.presentation.cards.transactions.TransactionsHost
import app.core.main.base.application.presentation.cards.transactions.TransactionsListAdapter
import app.core.main.base.application.presentation.cards.transactions.TransactionsPresenter
import app.core.main.base.application.presentation.cards.transactions.TransactionsRecyclerAdapter
import app.core.main.base.application.presentation.cards.transactions.TransactionsViewModule
import app.core.main.base.application.presentation.cards.transactions.TransactionsViewProvider
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.core.main.base.application.presentation.common.accessibility.components.AccountActionSurface
import app.core.main.base.application.presentation.common.accessibility.components.ActivityAccessibilityComponent
import app.core.main.base.application.presentation.common.accessibility.components.ActivityAlertSurface
import app.core.main.base.application.presentation.common.accessibility.components.ActivityFeatureComponentModule
import app.di8.ActivityModule
import app.core.main.base.application.presentation.common.accessibility.components.ActivityUiModule
import app.core.main.base.application.presentation.common.input.InputComponent
import app.core.main.base.application.presentation.common.input.activity.ActivityNavigationSurface
import app.core.main.base.application.presentation.common.input.activity.ActivityToastSurface
import app.core.main.base.application.presentation.common.input.activity.TransactionItemFactory
import app.core.main.base.application.presentation.common.input.activity.TransactionsPresenterFactory
import app.base.BaseFragment
import mvp.BasePresenter
import compiler.generated.outline.support.GeneratedOutlines

import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

import java.util.Objects
import java.util.concurrent.Executor

import javax.inject.Inject
import javax.inject.Provider

/**
 * Acts as the presenter's view, as the pull-to-refresh listener, and as the click listener handed
 * to both list adapters.
 */
class LorvaRioTransactionsFragment : BaseFragment(), TransactionsPresenter.TransactionsView,
    SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
{

    // The same instance is added to the host in onActivityCreated and removed in onDestroyView, so
    // removeListener can find the one that was added.
    val activityListener = object : TransactionsHost.Listener
    {
    }


    // Set by ButterKnife.bind in onCreateView and released in onDestroyView; being lateinit,
    // reading it before onCreateView throws.
    lateinit var unbinder: Unbinder

    // Assigned directly in initDependencies despite the annotation; providePresenter returns it,
    // so reading it before that assignment throws.
    @Inject
    lateinit var presenter: TransactionsPresenter

    // Also assigned directly in initDependencies; onViewCreated reads it to choose the list type.
    @Inject
    lateinit var accessibility: AccessibilityComponent


    // The bound views below are usable only between onCreateView and onDestroyView.
    @BindView(R.id.swipe_refresh_container)
    lateinit var mSwipeRefresh: SwipeRefreshLayout

    @BindView(R.id.layout_auth_prompt)
    lateinit var mAuthPrompt: View

    @BindView(R.id.layout_card_already_registered)
    lateinit var mCardAlreadyRegisteredError: View

    // This bar and the non-blocking bar are never both shown by this class: showLoading and
    // showNonBlockingLoading each hide the other one, and hideLoading hides both.
    @BindView(R.id.fl_progress_bar)
    lateinit var mBlockingProgressBar: ProgressBar

    @BindView(R.id.progress_non_blocking)
    lateinit var mNonBlockingProgressBar: ProgressBar

    // Shown with mTextWrapper only when showTransactions gets an empty history.
    @BindView(R.id.ll_list_wrapper)
    lateinit var mEmptyTransactionListIndicator: View

    // hideAllPrompts sets this to GONE rather than INVISIBLE, so it gives up its layout space when
    // hidden.
    @BindView(R.id.ll_transaction_prompts)
    lateinit var mTextWrapper: View

    @BindView(R.id.rv_transaction_list)
    lateinit var mTransactionList: RecyclerView

    // Only one of the two lists is visible, chosen once in onViewCreated.
    @BindView(R.id.transaction_list_accessible)
    lateinit var mAccessibleTransactionList: ListView

    // Created in onViewCreated and inserted as the list header when the presenter calls
    // addRewardHeader.
    lateinit var rewardView: TravelRewardView

    // Hides which list widget is in use, so the view callbacks work the same for either one.
    lateinit var transactionList: TransactionList

    // Passed to loadTransactions in onResume, but only when pendingCardNumber is non-null.
    var card: LorvaRio? = null
    var pendingCardNumber: String? = null

    override fun providePresenter(): BasePresenter?
    {
        return presenter
    }

    // Fetches each dependency from the App's component and wires the objects into the presenter.
    // The activity cast to BaseActivity throws ClassCastException for any other host, and the
    // requireNonNull calls throw NullPointerException with the given message when the component
    // returns null.
    override fun initDependencies()
    {
        val appComponent = (hostActivity().application as App).appComponent()
        Objects.requireNonNull(appComponent)
        val viewModule = TransactionsViewModule(this)
        val baseActivity = activity as BaseActivity
        ActivityModule(baseActivity)
        ActivityUiModule(baseActivity)
        val featureModule = ActivityFeatureModule(baseActivity)
        ActivityFeatureComponentModule(baseActivity, featureModule)
        Preconditions.checkBuilderRequirement(viewModule, TransactionsViewModule::class.java)
        Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
        val provider: Provider<TransactionsPresenter.TransactionsView> = TransactionsViewProvider(viewModule)
        // DoubleCheck.provider caches the first object get returns, so later get calls return that
        // same instance.
        val transactionsView = DoubleCheck.provider(provider).get()
        // The serial executor runs submitted tasks one at a time in the order they are given.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val presenterFactory = TransactionsPresenterFactory(this, executor)
        val navigationSurface = ActivityNavigationSurface(baseActivity)
        val inputComponent = appComponent.inputComponent()
        Objects.requireNonNull(inputComponent, "Cannot return null from a non-@Nullable component method")
        val accountNavigationSurface = ActivityNavigationSurface(baseActivity)
        val accessibilityComponent = ActivityAccessibilityComponent(baseActivity)
        val transactionRepository = appComponent.transactionRepository()
        // This repository and cache go to AccountUseCaseFactory; a second pair fetched below goes
        // to GetTransactionsUseCase.
        val transactionCache = GeneratedOutlines.requireTransactionCache(
            transactionRepository, "Cannot return null from a non-@Nullable component method", appComponent,
            "Cannot return null from a non-@Nullable component method"
        )
        val inputValidator = appComponent.inputValidator()
        val inputSessionRepository = GeneratedOutlines.requireInputSessionRepository(
            inputValidator, "Cannot return null from a non-@Nullable component method", appComponent,
            "Cannot return null from a non-@Nullable component method"
        )
        val accessibilitySettings = appComponent.accessibilitySettings()
        val settingsSessionRepository = GeneratedOutlines.requireSettingsSessionRepository(
            accessibilitySettings, "Cannot return null from a non-@Nullable component method", appComponent,
            "Cannot return null from a non-@Nullable component method"
        )
        val accountSettingsUseCase = AccountSettingsUseCase(accessibilitySettings, settingsSessionRepository)
        val accountUseCaseFactory = AccountUseCaseFactory(
            transactionRepository, transactionCache, inputValidator, inputSessionRepository, accountSettingsUseCase
        )
        val accountActionSurface = AccountActionSurface(
            baseActivity, inputComponent, accountNavigationSurface, accessibilityComponent, accountUseCaseFactory
        )
        val alertSurface = ActivityAlertSurface(baseActivity)
        val toastSurface = ActivityToastSurface(baseActivity)
        val historyRepository = appComponent.transactionRepository()
        val historyCache = GeneratedOutlines.requireTransactionCache(
            historyRepository, "Cannot return null from a non-@Nullable component method", appComponent,
            "Cannot return null from a non-@Nullable component method"
        )
        // Built from the second repository and cache pair, which is fetched through the same calls
        // as the first.
        val getTransactionsUseCase = GetTransactionsUseCase(historyRepository, historyCache)
        val transactionFormatter = TransactionFormatter()
        val accessibilityAnnouncer = appComponent.accessibilityAnnouncer()
        Objects.requireNonNull(accessibilityAnnouncer, "Cannot return null from a non-@Nullable component method")
        // The view comes from the provider around viewModule, which wraps this fragment; toast,
        // alert, navigation and account surfaces all wrap the same BaseActivity.
        presenter = TransactionsPresenter(
            transactionsView,
            presenterFactory,
            navigationSurface,
            accountActionSurface,
            alertSurface,
            toastSurface,
            getTransactionsUseCase,
            transactionFormatter,
            accessibilityAnnouncer
        )
        accessibility = ActivityAccessibilityComponent(baseActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment machinery.
        val view = inflater.inflate(R.layout.fragment_opal_card_transactions, container, false)
        unbinder = ButterKnife.bind(this, view)

        // SRC_IN replaces the spinner's colours with the accent colour and keeps the drawable's
        // alpha.
        mBlockingProgressBar.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(hostActivity(), R.color.accent),
            PorterDuff.Mode.SRC_IN
        )

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)

        val activity = activity
        // Only hosts that implement TransactionsHost get the listener; any other activity is left
        // alone.
        if (activity is TransactionsHost)
        {
            activity.addListener(activityListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        mSwipeRefresh.setOnRefreshListener(this)
        // The refresh spinner cycles through these four colours while it turns.
        mSwipeRefresh.setColorSchemeResources(
            R.color.accent,
            R.color.accent_success,
            R.color.accent_warning,
            R.color.accent_error
        )

        // Pull-to-refresh starts off and is switched back on only by hideLoading or
        // showTransactions, so the user can't pull before the first load ends.
        disableSwipeRefresh()

        val inputComponent = TransactionItemFactory(hostActivity())

        // With accessibility on, the ListView is used and the RecyclerView is removed from layout
        // with GONE; otherwise the reverse.
        if (accessibility.isAccessibilityEnabled())
        {
            transactionList = ListTransactionList(mAccessibleTransactionList, inputComponent, this)
            mAccessibleTransactionList.visibility = View.VISIBLE
            mTransactionList.visibility = View.GONE
        }
        else
        {
            transactionList = RecyclerTransactionList(mTransactionList, inputComponent, hostActivity(), this)
            mTransactionList.visibility = View.VISIBLE
            mAccessibleTransactionList.visibility = View.GONE
        }

        // Created in code with no attribute set; setupRewardView then gives it its layout params,
        // background, padding and binding.
        rewardView = TravelRewardView(requireContext(), null)
        setupRewardView()
    }

    override fun onResume()
    {
        super.onResume()

        if (pendingCardNumber != null)
        {
            presenter.loadTransactions(card)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)

        // 302 is the request code openAddCard passes when it starts the add-card screen; only a
        // RESULT_OK reply shows the confirmation, and anything else is ignored.
        if (requestCode == 302)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                presenter.messageSurface.showMessage(R.string.confirmation_card_registered)
            }
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()

        val activity = activity
        if (activity is TransactionsHost)
        {
            // Removed before unbind so the host no longer calls back into this fragment once its
            // views are released.
            activity.removeListener(activityListener)
        }

        unbinder.unbind()
    }

    // Pull-to-refresh is switched off during the refresh, so a second pull can't start until
    // hideLoading or showTransactions turns it on again.
    override fun onRefresh()
    {
        disableSwipeRefresh()
        presenter.refreshTransactions(presenter.currentCard())
    }

    // Forwards the request only when the host implements TransactionsHost; otherwise it does
    // nothing.
    override fun notifyHost()
    {
        if (activity is TransactionsHost)
        {
            (activity as TransactionsHost).handleFragmentRequest()
        }
    }

    override fun onAuthFailed()
    {
        disableSwipeRefresh()
        showAuthPrompt()
    }

    // Shows the error view and a dialog whose only button is OK.
    override fun showCardAlreadyRegisteredError()
    {
        disableSwipeRefresh()
        hideAllPrompts()
        mCardAlreadyRegisteredError.visibility = View.VISIBLE

        AlertDialog.Builder(hostActivity())
            .setTitle(R.string.dialog_title_card_registered)
            .setMessage(R.string.dialog_message_card_already_registered_to_other_user)
            .setPositiveButton(R.string.btn_ok, null)
            .show()
    }

    // Same error view as above, but the dialog offers sign-in through SignInClickListener, plus a
    // cancel button that only closes it.
    override fun showCardAlreadyRegistered()
    {
        disableSwipeRefresh()
        hideAllPrompts()
        mCardAlreadyRegisteredError.visibility = View.VISIBLE

        AlertDialog.Builder(hostActivity())
            .setTitle(R.string.dialog_title_card_registered)
            .setMessage(R.string.dialog_message_card_already_registered_to_other_user)
            .setPositiveButton(R.string.btn_sign_in, SignInClickListener(this))
            .setNegativeButton(R.string.btn_cancel, null)
            .show()
    }

    // The auth prompt stays behind the dialog so the user can enter card details again.
    override fun showInvalidCardDetails()
    {
        disableSwipeRefresh()
        showAuthPrompt()

        AlertDialog.Builder(hostActivity())
            .setTitle(R.string.dialog_title_invalid_card_details)
            .setMessage(R.string.dialog_message_invalid_opal_card_details)
            .setPositiveButton(R.string.btn_ok, null)
            .show()
    }

    // If the swipe spinner is already turning, the list and bars are left as they are; otherwise
    // the list is cleared and the full-screen bar replaces the small one.
    override fun showLoading()
    {
        disableSwipeRefresh()

        if (!mSwipeRefresh.isRefreshing)
        {
            transactionList.setTransactions(null)
            mNonBlockingProgressBar.visibility = View.INVISIBLE
            mBlockingProgressBar.visibility = View.VISIBLE
            hideAllPrompts()
        }
    }

    override fun showNonBlockingLoading()
    {
        disableSwipeRefresh()

        // Won't swap a visible blocking bar for the small one: showLoading followed by
        // showNonBlockingLoading leaves the blocking bar on screen.
        if (!mSwipeRefresh.isRefreshing && mBlockingProgressBar.visibility != View.VISIBLE)
        {
            mNonBlockingProgressBar.visibility = View.VISIBLE
            mBlockingProgressBar.visibility = View.INVISIBLE
            hideAllPrompts()
        }
    }

    // Turns swipe back on and stops its spinner, so it ends both a blocking load and a user
    // refresh.
    override fun hideLoading()
    {
        mSwipeRefresh.isEnabled = true
        mSwipeRefresh.isRefreshing = false
        mBlockingProgressBar.visibility = View.INVISIBLE
        mNonBlockingProgressBar.visibility = View.INVISIBLE
    }

    // Makes the swipe container visible again after showAuthPrompt set it to GONE.
    override fun showTransactions(transactions: TransactionHistory)
    {
        mSwipeRefresh.isEnabled = true
        mSwipeRefresh.visibility = View.VISIBLE

        // Scrolls before the new data is set, so the list shows from its first row.
        transactionList.scrollToTop()
        transactionList.setTransactions(transactions)

        // An empty history still shows the list, with the empty indicator and prompt text over it;
        // a non-empty one just clears every prompt.
        if (transactions.entries.isEmpty())
        {
            hideAllPrompts()
            mEmptyTransactionListIndicator.visibility = View.VISIBLE
            mTextWrapper.visibility = View.VISIBLE
        }
        else
        {
            hideAllPrompts()
        }
    }

    override fun addRewardHeader()
    {
        transactionList.addHeader(rewardView)
    }

    override fun updateRewards(points: Int, allFree: Boolean)
    {
        rewardView.updateRewards(points, allFree)
    }

    override fun setRewardPoints(points: Int)
    {
        rewardView.setRewardPoints(points)
    }

    // Adding a footer replaces any earlier one: the recycler version overwrites the adapter's
    // footer, and the list version removes the tracked footer first.
    override fun showRestrictedHistoryPrompt()
    {
        val view = LayoutInflater.from(hostActivity()).inflate(R.layout.view_restricted_history_prompt, null)
        transactionList.addFooter(view)
    }

    override fun showAddCardPrompt()
    {
        // The add-card button in this footer gets its click handling from AddCardClickListener.
        val view = LayoutInflater.from(context).inflate(R.layout.view_add_card_prompt, null)
        view.findViewById<View>(R.id.btn_add_card)
            .setOnClickListener(AddCardClickListener(this))
        transactionList.addFooter(view)
    }

    override fun removeTransactionFooter()
    {
        transactionList.removeFooter()
    }

    // Hides the whole swipe container with GONE and clears the list, so only the auth prompt is
    // left on screen.
    fun showAuthPrompt()
    {
        hideAllPrompts()

        mSwipeRefresh.visibility = View.GONE
        mAuthPrompt.visibility = View.VISIBLE

        transactionList.setTransactions(null)
    }

    override fun showCscPrompt()
    {
        // show() creates the dialog's content, so the lookup below must come after it or it finds
        // nothing.
        val dialog = AlertDialog.Builder(hostActivity())
            .setView(R.layout.dialog_opal_card_enter_csc)
            .setPositiveButton(R.string.btn_ok, CscConfirmClickListener(this))
            .show()

        val cscContainer = dialog.findViewById<TextInputLayout>(R.id.layout_container_csc)
        // If the layout has no CSC container, the dialog still shows its OK button, but there is
        // no hint and no keyboard-action handler.
        if (cscContainer != null)
        {
            cscContainer.hint = getString(R.string.hint_card_csc)
            cscContainer.editText?.setOnEditorActionListener(CscEditorActionListener(this, dialog))
        }
    }

    // Hides the three overlays with INVISIBLE, which keeps their space, and the prompt text with
    // GONE.
    fun hideAllPrompts()
    {
        mAuthPrompt.visibility = View.INVISIBLE
        mCardAlreadyRegisteredError.visibility = View.INVISIBLE
        mEmptyTransactionListIndicator.visibility = View.INVISIBLE
        mTextWrapper.visibility = View.GONE
    }

    override fun openAddCard(cardNumber: String, storedValue: String?)
    {
        // The 302 request code is the one onActivityResult checks to show the registration
        // confirmation.
        AddLorvaRioActivity.startForResult(hostActivity(), 302, cardNumber, storedValue, null)
    }

    override fun showRegisterCardPrompt()
    {
        // The dismiss listener is set on the dialog that show() returns, and it runs on every
        // dismissal, including after either button.
        AlertDialog.Builder(hostActivity())
            .setTitle(R.string.dialog_title_register_card)
            .setMessage(R.string.dialog_message_register_card)
            .setPositiveButton(R.string.btn_ok, RegisterCardClickListener(this))
            .setNegativeButton(R.string.btn_cancel, RegisterCardCancelListener(this))
            .show()
            .setOnDismissListener(RegisterCardDismissListener(this))
    }

    // Both list adapters get this fragment as their listener, so any view they attach it to opens
    // this description screen.
    override fun onClick(v: View)
    {
        val applicationContext = hostActivity()
        applicationContext.startActivity(Intent(applicationContext, OpalPayDescriptionActivity::class.java))
    }

    fun disableSwipeRefresh()
    {
        mSwipeRefresh.isEnabled = false
    }

    // Applies the margin on all four sides and as padding on every side but the top. It also hides
    // the view from accessibility services before bind is called.
    private fun setupRewardView()
    {
        val margin = resources.getDimensionPixelSize(R.dimen.padding_medium)

        val layout = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layout.setMargins(margin, margin, margin, margin)
        rewardView.layoutParams = layout
        rewardView.setBackgroundResource(R.drawable.bg_weekly_rewards_travel)
        rewardView.setPadding(margin, 0, margin, margin)
        rewardView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        rewardView.bind()
    }

    // Keeps the header and footer inside the adapter and reports each change with fine-grained
    // notifications rather than a full reload.
    class RecyclerTransactionList(
        val recyclerView: RecyclerView,
        inputComponent: InputComponent,
        context: Context,
        listener: View.OnClickListener
    ) : TransactionList
    {
        val adapter = TransactionsRecyclerAdapter(inputComponent, listener)

        init
        {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(context)
        }

        override fun addHeader(view: View)
        {
            adapter.header = view
            // Reports the header as a new item at the top position.
            adapter.notifyItemInserted(0)
        }

        override fun addFooter(view: View)
        {
            adapter.footer = view
            // Reports the footer at the index equal to the row count, e.g. 10 rows gives position
            // 10.
            adapter.notifyItemInserted(adapter.transactions.rows.size)
        }

        // A null history is replaced with an empty TransactionHistory(null, false), so the adapter
        // always holds a non-null value; the data source is updated only for a real history.
        override fun setTransactions(transactions: TransactionHistory?)
        {
            if (transactions == null)
            {
                adapter.transactions = TransactionHistory(null, false)
            }
            else
            {
                adapter.transactions = transactions
                adapter.dataSource.history = transactions
            }
            adapter.notifyDataSetChanged()
        }

        override fun removeFooter()
        {
            adapter.footer = null
            // Reports removal at the same row-count index that addFooter used for the insert.
            adapter.notifyItemRemoved(adapter.transactions.rows.size)
        }

        override fun scrollToTop()
        {
            recyclerView.scrollToPosition(0)
        }
    }

    // ListView handles its own header and footer views; this version tracks the current ones so
    // that adding a new one removes the old one first.
    class ListTransactionList(
        val listView: ListView,
        inputComponent: InputComponent,
        listener: View.OnClickListener
    ) : TransactionList
    {
        val adapter = TransactionsListAdapter(inputComponent, listener)
        var headerView: View? = null
        var footerView: View? = null

        init
        {
            listView.adapter = adapter
            // A null divider removes the separator lines between rows.
            listView.divider = null
        }

        override fun addHeader(view: View)
        {
            listView.removeHeaderView(headerView)

            headerView = view
            listView.addHeaderView(view)
        }

        override fun addFooter(view: View)
        {
            listView.removeFooterView(footerView)

            footerView = view
            listView.addFooterView(view)
        }

        // Same null handling as the recycler version; notifyDataSetChanged makes the ListView
        // rebuild every row.
        override fun setTransactions(transactions: TransactionHistory?)
        {
            if (transactions == null)
            {
                adapter.transactions = TransactionHistory(null, false)
            }
            else
            {
                adapter.transactions = transactions
                adapter.dataSource.history = transactions
            }
            adapter.notifyDataSetChanged()
        }

        override fun removeFooter()
        {
            listView.removeFooterView(footerView)
        }

        override fun scrollToTop()
        {
            // Position 0 is the header when one is added, so the list jumps to the reward view.
            listView.setSelection(0)
        }
    }

    // Lets the fragment fill and decorate either list type without knowing which widget backs it.
    interface TransactionList
    {
        fun setTransactions(transactions: TransactionHistory?)
        fun removeFooter()
        fun scrollToTop()
        fun addHeader(view: View)
        fun addFooter(view: View)
    }
}
