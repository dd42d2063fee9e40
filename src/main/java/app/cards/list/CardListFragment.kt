/*
 * Shows a card's transaction groups in a list and acts as the view that CardListPresenter drives
 * through the CardView2 callbacks. Rows go through a ListPresenter: a ListView version when
 * accessibility is enabled, a RecyclerView version otherwise. The callbacks switch visibility on
 * the binding's state views, open dialogs, and push cards, a header or a footer into that list
 * presenter. initPresenter must run before onViewCreated, because onViewCreated reads
 * accessibilityHelper. Callbacks that use binding!! are only valid between onCreateView and
 * onDestroyView.
 */
package app.cards.list

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.AsyncTask
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TransactionGroups
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity
import au.com.calvelix.travel.application.presentation.reward.TravelRewardView
import au.com.calvelix.travel.application.presentation.travelactivity.opal.transactions.OpalPayDescriptionActivity

import app.base.BaseFragment
import app.binding.LoadingListBinding
import app.contracts.AccessibilityHelper
import di.AppComponent
import mvp.Presenter
import app.banner2.BannerPresenter
import app.billing.RateAppHolder
import app.billing.RouteSearchSource
import app.di8.ActivityComponents
import app.di8.ComponentProvider
import opal.cards.loading.GetAllCardsUseCase
import app.navigation.ActivityProvider
import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import app.navigation.FragmentTaskDispatcher
import app.session.ActionBarHost
import app.tripplanner.stops.StopsClickListener
import toolbar.BaseActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter

import com.google.android.material.textfield.TextInputLayout

import java.util.concurrent.Executor

import javax.inject.Inject
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

/**
 * The fragment is also the row click listener handed to both adapters, so a row click on either
 * list widget lands in onClick.
 */
class CardListFragment : BaseFragment(), ActionBarHost, CardListPresenter.CardView2, View.OnClickListener {

    // region SUBCLASSES

    interface ListPresenter {
        /**
         * A null argument clears the list by installing an empty TransactionGroups instead of a
         * null model.
         */
        fun setCards(cards: TransactionGroups?)
        fun setHeader(header: LinearLayout)
        fun setFooter(footer: View)
        fun clearFooter()
        fun scrollToTop()
    }

    /**
     * Header and footer are fields of the adapter here, so each change is announced to the
     * RecyclerView by adapter position rather than by re-adding views.
     */
    class RecyclerPresenter(recyclerView: RecyclerView,
                            resourceProvider: AndroidResourceProvider, context: AppCompatActivity,
                            listener: View.OnClickListener) : ListPresenter {

        val recyclerView: RecyclerView

        val adapter: TransactionRecyclerAdapter

        init {
            this.recyclerView = recyclerView
            adapter = TransactionRecyclerAdapter(resourceProvider, listener)
            recyclerView.adapter = adapter
            // A LinearLayoutManager built on the activity gives the RecyclerView a plain vertical
            // list.
            recyclerView.layoutManager = LinearLayoutManager(context)
        }

        override fun setCards(cards: TransactionGroups?) {
            if (cards == null) {
                // A null model is replaced by an empty TransactionGroups, so adapter.model is
                // never null. adapter.binder.journey keeps whatever it held before.
                adapter.model = TransactionGroups(null, false)
            } else {
                adapter.model = cards
                // Only a non-null model reaches binder.journey, so clearing the list leaves the
                // binder holding the previous cards.
                adapter.binder.journey = cards
            }
            // Every model swap rebinds all rows, because no diff between old and new groups is
            // computed.
            adapter.notifyDataSetChanged()
        }

        override fun setHeader(header: LinearLayout) {
            adapter.headerView = header
            // Announces an insertion at position 0, the slot this presenter treats as the
            // header's.
            adapter.notifyItemInserted(0)
        }

        override fun setFooter(footer: View) {
            adapter.footerView = footer
            // The footer is announced just past the transactions. For example, with 3 transactions
            // the insertion is reported at position 3.
            adapter.notifyItemInserted(adapter.model.transactions.size)
        }

        override fun clearFooter() {
            adapter.footerView = null
            // The removal is reported at the same index that setFooter used, computed from the
            // current model size.
            adapter.notifyItemRemoved(adapter.model.transactions.size)
        }

        override fun scrollToTop() {
            recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Uses the ListView's own header and footer slots. Each setter removes the previous view
     * before adding, so at most one header and one footer are attached through this class.
     */
    class ListViewPresenter(listView: ListView,
                            resourceProvider: AndroidResourceProvider,
                            listener: View.OnClickListener) : ListPresenter {

        val listView: ListView
        val adapter: TransactionListAdapter

        var header: View? = null
        @JvmField
        var footer: View? = null

        init {
            this.listView = listView
            adapter = TransactionListAdapter(resourceProvider, listener)
            listView.adapter = adapter
            // Clearing the divider removes the ListView's default separator lines between rows.
            listView.divider = null
        }

        override fun setCards(cards: TransactionGroups?) {
            if (cards == null) {
                // Same empty-model substitution as the recycler version: binder.journey is only
                // updated for real cards.
                adapter.model = TransactionGroups(null, false)
            } else {
                adapter.model = cards
                adapter.binder.journey = cards
            }
            adapter.notifyDataSetChanged()
        }

        override fun setHeader(header: LinearLayout) {
            // Drops the previously stored header before storing and adding the new one, so
            // repeated calls do not stack headers.
            listView.removeHeaderView(this.header)
            this.header = header
            listView.addHeaderView(header)
        }

        override fun setFooter(footer: View) {
            // The old footer is removed first, so calling showListFooter and then showCardNotFound
            // leaves only the back-button footer.
            clearFooter()
            this.footer = footer
            listView.addFooterView(footer)
        }

        override fun clearFooter() {
            // The footer field keeps its reference after removal. A later setFooter calls this
            // again with that same view.
            listView.removeFooterView(footer)
        }

        override fun scrollToTop() {
            // setSelection(0) jumps to the first row, including any header view.
            listView.setSelection(0)
        }
    }

    // endregion

    // region FIELDS

    @Inject
    lateinit var presenter: CardListPresenter

    /**
     * Its isEnabled flag decides, in onViewCreated, which list widget is used. initPresenter
     * replaces the injected value.
     */
    @Inject
    lateinit var accessibilityHelper: AccessibilityHelper

    /**
     * Non-null only from onCreateView until onDestroyView. Callbacks reached outside that window
     * throw on the !! dereference.
     */
    var binding: LoadingListBinding? = null

    /**
     * Built in onViewCreated as the first child of headerLayout. The !! callbacks need it to
     * exist.
     */
    var rewardView: TravelRewardView? = null
    /**
     * The second header child, a tappable banner that stays GONE until showRetryPrompt.
     */
    lateinit var infoText: TextView
    lateinit var headerLayout: LinearLayout

    /**
     * Assigned once per view in onViewCreated, so presenter callbacks before that throw an
     * uninitialized-property error.
     */
    lateinit var listPresenter: ListPresenter

    var selectedCardId: String? = null

    // endregion

    // region PUBLIC METHODS

    override fun initPresenter() {
        // Everything below is pulled from the application's component and handed to
        // CardListPresenter by hand.
        val appComponent: AppComponent = ((activity as AppCompatActivity).application as App).appComponent
        val baseActivity = requireActivity() as BaseActivity
        // AsyncTask.SERIAL_EXECUTOR runs submitted tasks one at a time, in submission order.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val taskDispatcher = FragmentTaskDispatcher(this, executor)
        val navigator = AppNavigator(baseActivity)
        val errorPresenter = ComponentProvider(ActivityComponents(baseActivity), appComponent).errorPresenter()
        val promptPresenter = PromptPresenter(baseActivity)
        val activityProvider = ActivityProvider(baseActivity)
        val authRepository = appComponent.authRepository()
        // Each repository and the observers are null-checked here, so a missing binding fails at
        // setup rather than later inside the use case.
        Preconditions.checkNotNull(authRepository)
        val lorvaRioRepository = appComponent.lorvaRioRepository()
        Preconditions.checkNotNull(lorvaRioRepository)
        val cpcRepository = appComponent.cpcRepository()
        Preconditions.checkNotNull(cpcRepository)
        // The card loader combines three repositories with the app's resource provider.
        val cardLoader = GetAllCardsUseCase(lorvaRioRepository, authRepository, cpcRepository, appComponent.resourceProvider())
        val criteriaObserver = appComponent.criteriaObserver()
        Preconditions.checkNotNull(criteriaObserver)
        val analyticsTracker = appComponent.analyticsTracker()
        Preconditions.checkNotNull(analyticsTracker)
        // The presenter is built directly with this fragment as its view, overwriting whatever was
        // injected into the field.
        presenter = CardListPresenter(this, taskDispatcher, navigator, errorPresenter, promptPresenter,
                activityProvider, RouteSearchSource(authRepository, lorvaRioRepository), cardLoader,
                BannerPresenter(baseActivity), appComponent.clockProvider(), RateAppHolder(criteriaObserver),
                analyticsTracker, appComponent.remoteConfig(), appComponent.resourceProvider())
        // Announcements and the accessibility check both go through the base activity.
        accessibilityHelper = AccessibilityAnnouncer(baseActivity)
    }

    /**
     * Returns the instance built in initPresenter, so initPresenter must already have run.
     */
    override fun providePresenter(): Presenter {
        return presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false; the fragment manager attaches the returned root
        // itself.
        val view = inflater.inflate(R.layout.item_state_list, container, false)

        // Looks up a required child, failing with the resource name of the first missing one
        fun <T : View> requireChild(id: Int): T =
                ViewBindings.findChildViewById<T>(view, id)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws with the missing id's resource name, so a layout lacking any of these
        // views fails at inflation.
        val loadAccountButton = requireChild<Button>(R.id.loadAccountButton)
        val progressFrame = requireChild<FrameLayout>(R.id.progressFrame)
        val emptyLayout = requireChild<RelativeLayout>(R.id.emptyLayout)
        val loadingBar = requireChild<ProgressBar>(R.id.loadingBar)
        val refreshBar = requireChild<ProgressBar>(R.id.refreshBar)
        val itemList = requireChild<RecyclerView>(R.id.itemList)
        val listView = requireChild<ListView>(R.id.listView)
        val bottomBar = requireChild<LinearLayout>(R.id.bottomBar)
        // emptyText is only checked for presence and is not stored in the binding.
        requireChild<TextView>(R.id.emptyText)
        val titleText = requireChild<TextView>(R.id.titleText)
        val messageText = requireChild<TextView>(R.id.messageText)

        // The root is cast to FrameLayout, so the layout's top-level element must be one.
        binding = LoadingListBinding(view as FrameLayout, loadAccountButton, progressFrame, emptyLayout, loadingBar,
                refreshBar, itemList, listView, bottomBar, titleText, messageText)
        // The load-account button forwards clicks to SwitchClickListener bound to this fragment.
        loadAccountButton.setOnClickListener(SwitchClickListener(this, 0))
        // SRC_IN paints the spinner's indeterminate drawable in the progress colour while keeping
        // its alpha shape.
        binding!!.loadingBar.indeterminateDrawable.setColorFilter(ContextCompat.getColor(activity as AppCompatActivity, R.color.colorDistanceProgress), PorterDuff.Mode.SRC_IN)
        // This root is the same view that is later passed to onViewCreated.
        return binding!!.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val resourceProvider = AndroidResourceProvider(activity as AppCompatActivity)
        // When accessibility is enabled, the ListView is shown and the RecyclerView hidden.
        // Otherwise it is the reverse, so only one widget is ever visible.
        if (accessibilityHelper.isEnabled) {

            listPresenter = ListViewPresenter(binding!!.listView, resourceProvider, this)
            binding!!.listView.visibility = View.VISIBLE
            binding!!.itemList.visibility = View.GONE

        } else {

            listPresenter = RecyclerPresenter(binding!!.itemList, resourceProvider, activity as AppCompatActivity, this)
            binding!!.itemList.visibility = View.VISIBLE
            binding!!.listView.visibility = View.GONE

        }

        rewardView = TravelRewardView(requireContext(), null)
        // One dimension serves as both the outer margin and the side and bottom padding. The top
        // padding is 0.
        val padding = resources.getDimensionPixelSize(R.dimen.medium_padding)

        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(padding, padding, padding, padding)
        rewardView!!.apply {
            layoutParams = params
            setBackgroundResource(R.drawable.bg_raised)
            setPadding(padding, 0, padding, padding)
            // Excluding the reward card keeps accessibility services from focusing or reading it
            // as part of the header.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // configure() runs after layout params, background and padding are already set.
            configure()
        }

        // The header is a vertical stack: rewardView above infoText. It is only attached to the
        // list when showBalanceUnavailable calls setHeader.
        headerLayout = LinearLayout(activity as AppCompatActivity)
        var layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, 0, 0)
        headerLayout.layoutParams = layoutParams
        headerLayout.orientation = LinearLayout.VERTICAL
        headerLayout.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        headerLayout.addView(rewardView)

        infoText = TextView(activity as AppCompatActivity)
        val horizontal = resources.getDimensionPixelSize(R.dimen.medium_padding)
        val vertical = resources.getDimensionPixelSize(R.dimen.partial_padding)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The banner has side and bottom margins but no top margin, so it sits directly under the
        // reward card.
        layoutParams.setMargins(horizontal, 0, horizontal, horizontal)
        infoText.layoutParams = layoutParams
        infoText.setPadding(horizontal, vertical, horizontal, vertical)
        // Relative bounds put the chevron at the end edge, which follows layout direction.
        infoText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chevron, 0)
        infoText.setBackgroundResource(R.drawable.bg_info_banner)
        infoText.gravity = Gravity.CENTER_VERTICAL
        infoText.setTextAppearance(R.style.TextExtraLargeSemiBold)
        // Taps on the banner go to TopUpClickListener.
        infoText.setOnClickListener(TopUpClickListener(this))
        // showRetryPrompt shows the banner and showUpdateRequired hides it. showMessage sets its
        // colours and text.
        infoText.visibility = View.GONE
        headerLayout.addView(infoText)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? ConsumeUserEvent)?.detach()
        // Clearing the binding here pairs with its creation in onCreateView. The activity is
        // detached first, mirroring the attach in onActivityCreated.
        binding = null
    }

    // endregion

    // region USER INTERFACE

    override fun hideProgress() {
        // INVISIBLE rather than GONE keeps the bars' layout space, so content does not shift when
        // they hide.
        binding!!.loadingBar.visibility = View.INVISIBLE
        binding!!.refreshBar.visibility = View.INVISIBLE
    }

    override fun hideLoading() {
        hideProgress()
    }

    override fun showProgress() {
        // Opens an input dialog with an OK button wired to ConfirmTextDialogListener.
        val dialog = AlertDialog.Builder(activity as AppCompatActivity)
                .setView(R.layout.item_card_save)
                .setPositiveButton(R.string.ok, ConfirmTextDialogListener(this))
                .show()

        // The lookup runs after show(), which is when the dialog's content exists. The safe call
        // skips setup if the field is absent.
        dialog.findViewById<TextInputLayout>(R.id.nicknameEditText)?.apply {
            hint = getString(R.string.main_card_number)
            // The keyboard action gets both this fragment and the dialog, so it can submit without
            // tapping OK.
            editText?.setOnEditorActionListener(SubmitOnEditorActionListener(this@CardListFragment, dialog))
        }
    }

    override fun showEmptyState() {
        // AlertDialog dismisses itself after either button, so DismissRetryListener also runs
        // after ConfirmSaveListener or RetryClickListener.
        AlertDialog.Builder(activity as AppCompatActivity)
                .setTitle(R.string.main_add_card)
                .setMessage(R.string.notification_error_tip)
                .setPositiveButton(R.string.ok, ConfirmSaveListener(this))
                .setNegativeButton(R.string.cancel, RetryClickListener(this))
                .show()
                .setOnDismissListener(DismissRetryListener(this))
    }

    /**
     * The list is scrolled to the top before the new cards are set, then the state overlays are
     * updated.
     */
    override fun showCardDetails(cardDetail: TransactionGroups) {

        listPresenter.apply {
            binding!!.bottomBar.visibility = View.VISIBLE
            scrollToTop()
            setCards(cardDetail)
        }

        // With no groups, the message and progress frame are shown over an empty list. Otherwise
        // every state overlay is hidden.
        if (cardDetail.groups.isEmpty()) {
            hideAllStates()
            binding!!.messageText.visibility = View.VISIBLE
            binding!!.progressFrame.visibility = View.VISIBLE

        } else {
            hideAllStates()
        }
    }

    override fun showLoadedCard() {
        // Nothing happens while the full loading bar is visible. Only a background refresh is
        // cleared here.
        if (binding!!.loadingBar.visibility != View.VISIBLE) {
            binding!!.refreshBar.visibility = View.INVISIBLE
            binding!!.loadingBar.visibility = View.INVISIBLE
            hideAllStates()
        }
    }

    /**
     * Empties the list and shows the full loading bar in place of the refresh bar, which makes
     * showLoadedCard a no-op until hideProgress runs.
     */
    override fun showContent() {
        listPresenter.apply {
            setCards(null)
            binding!!.refreshBar.visibility = View.INVISIBLE
            binding!!.loadingBar.visibility = View.VISIBLE
            hideAllStates()
        }
    }

    override fun showCardAdded(cardNumber: String, cardAlias: String?) {
        // Request code 302 is checked in onActivityResult to track a successful add.
        AddLorvaRioActivity.startForResult(activity as AppCompatActivity, 302, cardNumber, cardAlias, null)
    }

    override fun showListFooter() {
        // Inflating with a null parent means the footer's XML root layout params are not applied.
        val footer = LayoutInflater.from(activity as AppCompatActivity).inflate(R.layout.item_list_footer, null)
        listPresenter.setFooter(footer)
    }

    override fun showSuccess() {
        listPresenter.clearFooter()
    }

    override fun showCardList() {
        // Sends an empty result under RELOAD_CARD_LIST to whichever listener is registered for
        // that key.
        setFragmentResult("RELOAD_CARD_LIST", Bundle())
    }

    /**
     * Hides the bottom bar, shows the empty layout and clears the list, then opens an
     * informational dialog.
     */
    override fun showInvalidCard() {
        hideAllStates()
        binding!!.bottomBar.visibility = View.GONE
        binding!!.emptyLayout.visibility = View.VISIBLE
        listPresenter.setCards(null)

        AlertDialog.Builder(activity as AppCompatActivity)
                .setTitle(R.string.no_cards_registered_heading)
                .setMessage(R.string.no_cards_registered_message)
                .setPositiveButton(R.string.ok, null)
                .show()
    }

    /**
     * Same screen state as showInvalidCard, but without a dialog.
     */
    override fun showGenericError() {
        hideAllStates()
        binding!!.bottomBar.visibility = View.GONE
        binding!!.emptyLayout.visibility = View.VISIBLE
        listPresenter.setCards(null)
    }

    /**
     * The positive button goes to PromptDismissListener; cancel simply closes the dialog.
     */
    override fun showExpiredCard() {
        hideAllStates()
        binding!!.titleText.visibility = View.VISIBLE
        AlertDialog.Builder(activity as AppCompatActivity)
                .setTitle(R.string.blocked_card_heading)
                .setMessage(R.string.missing_authorization_message)
                .setPositiveButton(R.string.expired_card_heading, PromptDismissListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * Same title overlay and dialog as showExpiredCard, but with only an OK button and no
     * follow-up action.
     */
    override fun showBlockedCard() {
        hideAllStates()
        binding!!.titleText.visibility = View.VISIBLE
        AlertDialog.Builder(activity as AppCompatActivity)
                .setTitle(R.string.blocked_card_heading)
                .setMessage(R.string.missing_authorization_message)
                .setPositiveButton(R.string.ok, null)
                .show()
    }

    override fun showUpdateRequired() {
        infoText.visibility = View.GONE
    }

    override fun showBalanceUnavailable() {
        // The header is attached here on demand, not when the view is created.
        listPresenter.setHeader(headerLayout)
    }

    override fun showRetryPrompt() {
        infoText.visibility = View.VISIBLE
    }

    override fun showBalance(position: Int, animate: Boolean) {
        // The !! means this throws if called before onViewCreated has built rewardView.
        rewardView!!.showStampProgress(position, animate)
    }

    override fun showAddCardButton() {
        rewardView?.visibility = View.VISIBLE
    }

    override fun showCardSettings() {
        rewardView?.visibility = View.GONE
    }

    override fun showCardNotFound() {
        val footer = LayoutInflater.from(context).inflate(R.layout.item_back, null)
        // The back-button footer's button is required (!!). Its clicks go to StopsClickListener
        // bound to this fragment.
        footer.findViewById<View>(R.id.buttonPrevious)!!.setOnClickListener(StopsClickListener(this, 1))

        listPresenter.setFooter(footer)
    }

    override fun showCardBlocked(reloadCount: Int) {
        // Passes reloadCount straight to the reward card's value display.
        rewardView!!.showRewardValues(reloadCount)
    }

    override fun onClick(v: View) {
        val activity = activity as AppCompatActivity
        // The clicked view is ignored: every row click opens OpalPayDescriptionActivity.
        activity.startActivity(Intent(activity, OpalPayDescriptionActivity::class.java))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val statusListener = activity
        if (statusListener is ConsumeUserEvent) {
            // Only activities implementing ConsumeUserEvent are attached. onDestroyView detaches
            // them the same way.
            statusListener.attach()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 302 is the request code used when opening AddLorvaRioActivity
        if (requestCode == 302 && resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK return counts as a successful add; a cancelled add is not tracked.
            presenter.navigation.trackAddCardSuccess()
        }
    }

    override fun showMessage(@ColorRes iconTint: Int, @ColorRes backgroundTint: Int, message: String) {
        // backgroundTint colours the banner background, while iconTint colours both the text and
        // the chevron drawable.
        infoText.backgroundTintList = requireContext().getColorStateList(backgroundTint)
        infoText.setTextColor(requireContext().getColorStateList(iconTint))
        TextViewCompat.setCompoundDrawableTintList(infoText, requireContext().getColorStateList(iconTint))
        infoText.text = message
    }

    // endregion

    fun hideAllStates() {
        binding!!.emptyLayout.visibility = View.INVISIBLE
        binding!!.titleText.visibility = View.INVISIBLE
        binding!!.messageText.visibility = View.INVISIBLE
        // progressFrame goes GONE while the other overlays stay INVISIBLE, so it is the only one
        // that releases its layout space.
        binding!!.progressFrame.visibility = View.GONE
    }

}
