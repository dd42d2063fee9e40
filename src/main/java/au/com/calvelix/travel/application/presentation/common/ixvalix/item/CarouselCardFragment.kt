/*
 * Shows one card of a carousel as an Android fragment that serves as the passive view for
 * CarouselCardPresenter. The presenter decides what to show and calls the View methods here, which
 * write text, colors, overlays, slide animations and accessibility state into the inflated layout.
 * Arguments built by newInstance or Factory carry the card, a mode, the carousel position, the
 * item count and the starting selection, and onCreate copies the last three into the presenter.
 * Views are reached through ButterKnife-bound fields or through findCachedViewById, and both stay
 * valid from onCreateView until onDestroyView. Taps on the cog and on the overlay go back to the
 * presenter through onCardClicked, while a tap on the additional-info area opens a processing
 * dialog.
 */
package au.com.calvelix.travel.application.presentation.common.ixvalix.item

import android.content.Intent
import android.content.res.ColorStateList
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.common.models.PresentableLorvaRio
import au.com.calvelix.travel.application.presentation.common.views.ScalableRelativeLayout
import au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.details.result.api.LorvaRioDetailsActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpProcessingView
import toolbar.BaseActivity

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

import di.AppComponent
import shared.android.travel.core.application.FeedbackHelper
import app.billing.OpalAccountService as AccountUseCaseFactory
import shared.android.travel.core.application.domain.usecases.account.FormatBalanceUseCase
import shared.android.travel.core.application.domain.usecases.account.LoadCardsUseCase
import shared.android.travel.core.application.domain.usecases.account.SettingsUseCase
import shared.android.travel.core.application.support.android.activity.ActivityHelper
import shared.android.travel.core.application.ui.presentation.cards.item.CarouselCardItem
import shared.android.travel.core.application.ui.presentation.cards.item.CarouselCardModule
import shared.android.travel.core.application.ui.presentation.cards.item.CarouselCardPresenter
import shared.android.travel.core.application.ui.presentation.cards.item.CarouselCardViewProvider
import app.analytics3.AccessibilityAnnouncer as AccessibilityComponent
import shared.android.travel.core.application.ui.presentation.common.activity.ActivityDialogs
import shared.android.travel.core.application.ui.presentation.common.activity.ActivityPermissions
import shared.android.travel.core.application.ui.presentation.common.activity.ActivityStarter
import shared.android.travel.core.application.ui.presentation.common.activity.CardActionHandler
import shared.android.travel.core.application.ui.presentation.dialogs.CustomViewDialog
import shared.android.travel.core.application.ui.presentation.surfaces.navigation.FragmentTaskRunner
import app.navigation.AppNavigator as NavigationSurface
import shared.android.travel.core.application.ui.presentation.views.CardColorPalette
import shared.android.travel.core.application.ui.presentation.views.SlideInOutUpdateListener
import shared.android.travel.core.application.ui.presentation.views.hide
import shared.android.travel.core.application.ui.presentation.views.setClickListener
import shared.android.travel.core.application.ui.presentation.views.setOptionalClickListener
import app.base.BaseFragment
import mvp.BasePresenter

import java.util.Objects
import java.util.concurrent.Executor

import javax.inject.Inject
import javax.inject.Provider

import kotlin.jvm.JvmStatic

/**
 * Implements both CarouselCardItem, the calls a carousel makes on one page (layout, scale,
 * selection), and CarouselCardPresenter.View, the calls the presenter makes to draw the card.
 */
class CarouselCardFragment : BaseFragment(), CarouselCardItem, CarouselCardPresenter.View {
    @BindView(R.id.image_card)
    @JvmField
    var mImageCard: ImageView? = null
    @BindView(R.id.text_name)
    @JvmField
    var mTextName: TextView? = null
    @BindView(R.id.text_current_balance)
    @JvmField
    var mTextCurrentBalance: TextView? = null
    @BindView(R.id.layout_content)
    @JvmField
    var mLayoutContent: ScalableRelativeLayout? = null

    /**
     * The dialog is built on first access to value and then reused for the life of the fragment,
     * so requireContext() only runs once the fragment is attached. Its height is 85% of the screen
     * height, truncated, for example 2000 px gives 1700 px.
     */
    private val processingDialog = lazy {
        CustomViewDialog(requireContext(), TopUpProcessingView(requireContext(), null, true), R.drawable.bg_pending_dialog, true).apply {
            dialogHeight = (this@CarouselCardFragment.resources.displayMetrics.heightPixels * 0.85).toInt()
        }
    }

    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only usable
     * between those two calls.
     */
    private var unbinder: Unbinder? = null

    // Views looked up by id, kept until the fragment's view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * This is lateinit and is assigned in injectDependencies, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mPresenter: CarouselCardPresenter

    /**
     * Must be set through setLayoutResId before onCreateView runs, because the default 0 is not a
     * valid layout resource and inflation would fail.
     */
    private var layoutResId = 0

    companion object {
        private const val EXTRA_OPAL_CARD = "EXTRA_OPAL_CARD"
        private const val EXTRA_MODE = "EXTRA_MODE"
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_TOTAL_ITEMS = "EXTRA_TOTAL_ITEMS"
        private const val EXTRA_SELECTED = "EXTRA_SELECTED"

        /**
         * Stores the card wrapped as a PresentableLorvaRio so it can travel as a Parcelable, and
         * fills position and total with -1 and selected with true. Factory.createWithPosition
         * overwrites these three entries afterwards.
         */
        @JvmStatic
        fun newInstance(card: LorvaRio, mode: Int): Fragment {
            val fragment = CarouselCardFragment()
            val args = Bundle()
            args.putInt(EXTRA_MODE, mode)
            args.putParcelable(EXTRA_OPAL_CARD, PresentableLorvaRio(card))
            args.putInt(EXTRA_POSITION, -1)
            args.putInt(EXTRA_TOTAL_ITEMS, -1)
            args.putBoolean(EXTRA_SELECTED, true)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setLayoutResId(layoutResId: Int) {
        this.layoutResId = layoutResId
    }

    /**
     * Falls back to 0 both when there are no arguments and when the mode key is missing.
     */
    override fun getMode(): Int = arguments?.getInt(EXTRA_MODE, 0) ?: 0

    /**
     * Returns null when the fragment has no arguments or when no card was stored.
     */
    override fun getCard(): PresentableLorvaRio? = arguments?.getParcelable(EXTRA_OPAL_CARD)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copies the carousel placement into the presenter, so injectDependencies must already
        // have assigned mPresenter. With no arguments the presenter keeps its own defaults.
        arguments?.run {
            mPresenter.apply {
                position = getInt(EXTRA_POSITION)
                totalItems = getInt(EXTRA_TOTAL_ITEMS)
                cardSelected = getBoolean(EXTRA_SELECTED)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent is passed only for layout parameters and attachToRoot is false, because the
        // fragment framework attaches the returned view itself.
        val view = inflater.inflate(layoutResId, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding releases the bound view fields, and clearing the cache stops lookups from
        // returning views of the destroyed hierarchy if a new view is created later.
        unbinder?.unbind()
        viewCache?.clear()
    }

    override fun injectDependencies() {
        val nullComponentMessage = "Cannot return null from a non-@Nullable component method"
        // Needs an attached activity whose application is App and which is itself a BaseActivity,
        // otherwise these casts throw ClassCastException.
        val appComponent = (getSupportActivity().application as App).getAppComponent()
        Objects.requireNonNull(appComponent)
        val baseActivity = activity as BaseActivity
        // Activity-scoped dependencies are created here even though the presenter does not receive them
        ActivityStarter(baseActivity)
        ActivityDialogs(baseActivity)
        val activityHelper = ActivityHelper(baseActivity)
        ActivityPermissions(baseActivity, activityHelper)
        // The module wraps this fragment, so the provider hands back the fragment itself as the
        // presenter's View. DoubleCheck only memoizes that single lookup.
        val module = CarouselCardModule(this)
        Preconditions.checkBuilderRequirement(module, CarouselCardModule::class.java)
        Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
        val viewProvider: Provider<CarouselCardPresenter.View> = CarouselCardViewProvider(module)
        val cardView = DoubleCheck.provider(viewProvider).get()
        // Each requireNonNull with this message throws NullPointerException carrying the message
        // if the component method returns null, so a missing binding fails here instead of inside
        // the presenter.
        val inputComponent = Objects.requireNonNull(appComponent.inputComponent(), nullComponentMessage)
        val formatBalanceUseCase = FormatBalanceUseCase()
        val accountRepository = Objects.requireNonNull(appComponent.accountRepository(), nullComponentMessage)
        val sessionRepository = Objects.requireNonNull(appComponent.sessionRepository(), nullComponentMessage)
        val loadCardsUseCase = LoadCardsUseCase(accountRepository, sessionRepository)
        // Background work from the task runner runs on the shared serial executor, one task at a
        // time, in submission order.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val taskRunner = FragmentTaskRunner(this, executor)
        // The same inputComponent call is made again, and its result goes to CardActionHandler
        // rather than to the presenter.
        val resourcesSurface = Objects.requireNonNull(appComponent.inputComponent(), nullComponentMessage)
        val navigationSurface = NavigationSurface(baseActivity)
        val accessibilityComponent = AccessibilityComponent(baseActivity)
        val handlerAccountRepository = Objects.requireNonNull(appComponent.accountRepository(), nullComponentMessage)
        val handlerSessionRepository = Objects.requireNonNull(appComponent.sessionRepository(), nullComponentMessage)
        val handlerDeviceSurface = Objects.requireNonNull(appComponent.deviceSurface(), nullComponentMessage)
        val handlerDevicePreferences = Objects.requireNonNull(appComponent.preferencesRepository(), nullComponentMessage)
        val handlerSettingsProvider = Objects.requireNonNull(appComponent.settingsProvider(), nullComponentMessage)
        val handlerSettingsPreferences = Objects.requireNonNull(appComponent.preferencesRepository(), nullComponentMessage)
        val handlerSettingsUseCase = SettingsUseCase(handlerSettingsProvider, handlerSettingsPreferences)
        // CardActionHandler receives its own account use-case factory, built from a separate set
        // of repository lookups and a separate SettingsUseCase.
        val accountUseCaseFactory = AccountUseCaseFactory(
            handlerAccountRepository,
            handlerSessionRepository,
            handlerDeviceSurface,
            handlerDevicePreferences,
            handlerSettingsUseCase
        )
        val cardActionHandler = CardActionHandler(
            baseActivity,
            resourcesSurface,
            navigationSurface,
            accessibilityComponent,
            accountUseCaseFactory
        )
        // A second, independent set of lookups feeds the factory handed to the presenter, so the
        // handler and the presenter never share a factory instance.
        val presenterAccountRepository = Objects.requireNonNull(appComponent.accountRepository(), nullComponentMessage)
        val presenterSessionRepository = Objects.requireNonNull(appComponent.sessionRepository(), nullComponentMessage)
        val presenterDeviceSurface = Objects.requireNonNull(appComponent.deviceSurface(), nullComponentMessage)
        val presenterDevicePreferences = Objects.requireNonNull(appComponent.preferencesRepository(), nullComponentMessage)
        val presenterSettingsProvider = Objects.requireNonNull(appComponent.settingsProvider(), nullComponentMessage)
        val presenterSettingsPreferences = Objects.requireNonNull(appComponent.preferencesRepository(), nullComponentMessage)
        val presenterSettingsUseCase = SettingsUseCase(presenterSettingsProvider, presenterSettingsPreferences)
        val presenterUseCaseFactory = AccountUseCaseFactory(
            presenterAccountRepository,
            presenterSessionRepository,
            presenterDeviceSurface,
            presenterDevicePreferences,
            presenterSettingsUseCase
        )
        val analyticsProvider = Objects.requireNonNull(appComponent.analyticsProvider(), nullComponentMessage)
        // Replaces any earlier presenter, so each call to this method starts from a fresh
        // presenter with its own state.
        mPresenter = CarouselCardPresenter(
            cardView,
            inputComponent,
            formatBalanceUseCase,
            loadCardsUseCase,
            taskRunner,
            cardActionHandler,
            presenterUseCaseFactory,
            analyticsProvider
        )
    }

    override fun getPresenter(): BasePresenter {
        return mPresenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cog wrapper is the touch target and the inner icon only shows the press, and passing
        // true to onCardClicked marks this tap as coming from the cog.
        findCachedViewById<Button>(R.id.cog_icon_wrapper)?.setClickListener {
            // Toggle the pressed state so the cog icon shows click feedback
            findCachedViewById<ImageView>(R.id.btn_cog_icon)?.let { cogIcon ->
                cogIcon.isPressed = true
                cogIcon.isPressed = false
            }
            mPresenter.onCardClicked(true)
        }
        // The dialog is shown on every tap, but disableAdditionalInfoClick can turn this area's
        // clickability off while the presenter requires it.
        findCachedViewById<RelativeLayout>(R.id.additional_info_view_association)?.setClickListener {
            processingDialog.value.show()
        }
    }

    override fun setContentScale(offset: Float) {
        // The two constants and the offset go to ScalableRelativeLayout, which computes the actual
        // scale from them.
        mLayoutContent?.applyScale(1.0f, 0.8f, offset)
    }

    override fun setSelected(selected: Boolean) {
        // Calls are dropped unless the fragment is added, visible and not detached, so a card that
        // is off screen or already torn down keeps its previous selection.
        if (isAdded && isVisible && !isDetached) {
            mPresenter.run {
                cardView.setAccessibilityEnabled(selected)
                // Focus is requested only on the change from unselected to selected. For example,
                // with cardSelected false, setSelected(true) requests focus, and a second
                // setSelected(true) does not, because cardSelected is then true.
                if (selected && !cardSelected) {
                    cardView.requestAccessibilityFocus()
                }
                cardSelected = selected
            }
        }
    }

    /**
     * Maps selection to the two extreme offsets, 1.0 when selected and -1.0 otherwise.
     */
    override fun setSelectedScale(isSelected: Boolean) {
        setContentScale(if (isSelected) 1.0f else -1.0f)
    }

    override fun setCardBackground(backgroundResId: Int) {
        mImageCard?.setImageResource(backgroundResId)
    }

    override fun setName(name: String) {
        mTextName?.text = name
    }

    override fun setCurrentBalanceVisible(show: Boolean) {
        mTextCurrentBalance?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Only the sign view depends on isNegative, and the balance text is written as given, so the
     * presenter must pass the amount without its own sign.
     */
    override fun showCurrentBalance(balance: String, isNegative: Boolean) {
        findCachedViewById<TextView>(R.id.text_dollar_sign)?.run {
            text = when {
                isNegative -> this@CarouselCardFragment.resources.getString(R.string.opal_card_negative_dollar_sign)
                else -> this@CarouselCardFragment.resources.getString(R.string.opal_card_positive_dollar_sign)
            }
        }
        mTextCurrentBalance?.text = balance
    }

    override fun setPendingBalanceVisible(show: Boolean) {
        findCachedViewById<TextView>(R.id.text_pending_balance)?.run {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * The visible pending text and the spoken description are kept apart: the description goes on
     * the clickable container so screen readers read it in place of the raw text.
     */
    override fun showBalance(balance: String, accessibleBalance: String) {
        findCachedViewById<TextView>(R.id.text_pending_balance)?.run {
            text = balance
        }
        findCachedViewById<RelativeLayout>(R.id.additional_info_view_association)?.run {
            contentDescription = accessibleBalance
        }
    }

    /**
     * Animates the pending-balance text, and returns without running postAnimationAction when the
     * view is not in the layout.
     */
    override fun animatePendingBalance(
        delay: Long,
        animationDuration: Long,
        restDuration: Long,
        shouldSlideOut: Boolean,
        postAnimationAction: () -> Unit
    ) {
        findCachedViewById<TextView>(R.id.text_pending_balance)?.run {
            animateSlideInOut(this, delay, animationDuration, restDuration, shouldSlideOut, postAnimationAction)
        }
    }

    /**
     * Same slide-in sequence as the pending balance, applied to the scan-success label.
     */
    override fun animateScanSuccess(
        delay: Long,
        animationDuration: Long,
        restDuration: Long,
        shouldSlideOut: Boolean,
        postAnimationAction: () -> Unit
    ) {
        findCachedViewById<TextView>(R.id.text_scan_success)?.run {
            animateSlideInOut(this, delay, animationDuration, restDuration, shouldSlideOut, postAnimationAction)
        }
    }

    /**
     * Shows only the support text and hides the count view, whereas showJourneysLeft shows both.
     */
    override fun showTripRewardSupport(supportText: String) {
        findCachedViewById<LinearLayout>(R.id.layout_reward_travel)?.visibility = View.VISIBLE
        findCachedViewById<TextView>(R.id.text_trip_until_reward)?.visibility = View.GONE
        findCachedViewById<TextView>(R.id.text_trip_until_reward_support)?.text = supportText
    }

    /**
     * The count is written as a plain decimal number, for example 3 becomes "3".
     */
    override fun showJourneysLeft(journeysLeft: Int, supportText: String) {
        findCachedViewById<LinearLayout>(R.id.layout_reward_travel)?.visibility = View.VISIBLE
        findCachedViewById<TextView>(R.id.text_trip_until_reward)?.text = journeysLeft.toString()
        findCachedViewById<TextView>(R.id.text_trip_until_reward)?.visibility = View.VISIBLE
        findCachedViewById<TextView>(R.id.text_trip_until_reward_support)?.text = supportText
    }

    /**
     * Visibility and click handling change together, so a hidden overlay never keeps a listener
     * that would catch taps.
     */
    override fun setCardOverlayVisible(isShowing: Boolean) {
        when(isShowing) {
            true -> {
                findCachedViewById<ConstraintLayout>(R.id.layout_card_overlay)?.visibility =
                    View.VISIBLE
                // Passing false to onCardClicked marks this tap as coming from the overlay, while
                // the cog sends true.
                findCachedViewById<ConstraintLayout>(R.id.layout_card_overlay)?.setClickListener { _ ->
                    mPresenter.onCardClicked(false)
                }
            }
            else -> {
                findCachedViewById<ConstraintLayout>(R.id.layout_card_overlay)?.visibility =
                    View.GONE
                findCachedViewById<ConstraintLayout>(R.id.layout_card_overlay)?.setOptionalClickListener(null)
            }
        }
    }

    /**
     * Reuses the same overlay views as showActivateOverlay, so each call must set the background,
     * text color, text and support text again to undo the previous style.
     */
    override fun showBlockedOverlay(isInTransfer: Boolean) {
        val context = requireContext()
        findCachedViewById<LinearLayout>(R.id.overlay_inner_background)?.background =
            resources.getDrawable(R.drawable.opal_card_overlay_red_bg, null)
        findCachedViewById<TextView>(R.id.overlay_main_text)?.setTextColor(FeedbackHelper.getColorCompat(context, R.color.white))
        findCachedViewById<TextView>(R.id.overlay_main_text)?.text = getString(R.string.opal_card_blocked_card)
        // The support line is only shown for a card in transfer, otherwise it is removed from
        // layout with GONE.
        when (isInTransfer) {
            true -> {
                findCachedViewById<TextView>(R.id.overlay_support_text)?.visibility = View.VISIBLE
                findCachedViewById<TextView>(R.id.overlay_support_text)?.text =
                    resources.getText(R.string.opal_card_balance_transfer)
            }
            false -> {
                findCachedViewById<TextView>(R.id.overlay_support_text)?.visibility = View.GONE
            }
        }
    }

    /**
     * Always hides the support line, so a line left over from showBlockedOverlay does not stay
     * visible.
     */
    override fun showActivateOverlay() {
        val context = requireContext()
        findCachedViewById<LinearLayout>(R.id.overlay_inner_background)?.background =
            FeedbackHelper.getDrawableCompat(context, R.drawable.opal_card_overlay_blue_bg)
        findCachedViewById<TextView>(R.id.overlay_main_text)?.setTextColor(FeedbackHelper.getColorCompat(context, R.color.dark_blue_grey))
        findCachedViewById<TextView>(R.id.overlay_main_text)?.text =
            getString(R.string.opal_card_activate_this_card)
        findCachedViewById<TextView>(R.id.overlay_support_text)?.visibility = View.GONE
    }

    /**
     * Each palette field holds a color resource id that is resolved to a color value here before
     * being applied. The same balance color is used for both the sign and the amount so they
     * always match.
     */
    override fun applyColorPalette(colorPalette: CardColorPalette, pendingIconRes: Int) {

        val context = requireContext()
        val cardNameColor = FeedbackHelper.getColorCompat(context, colorPalette.colorCardName)
        val balanceColor = FeedbackHelper.getColorCompat(context, colorPalette.colorCurrentBalance)
        val pendingBackgroundColor = FeedbackHelper.getColorCompat(context, colorPalette.colorPendingBackground)
        val pendingTextColor = FeedbackHelper.getColorCompat(context, colorPalette.colorPendingBalance)
        val rewardColor = FeedbackHelper.getColorCompat(context, colorPalette.colorWeeklyTravelReward)
        val scanSuccessColor = FeedbackHelper.getColorCompat(context, colorPalette.colorScanSuccessBackground)
        val scanSuccessTextColor = FeedbackHelper.getColorCompat(context, colorPalette.colorScanSuccessText)
        mTextName?.setTextColor(cardNameColor)
        findCachedViewById<TextView>(R.id.text_dollar_sign)?.setTextColor(balanceColor)
        mTextCurrentBalance?.setTextColor(balanceColor)
        findCachedViewById<TextView>(R.id.text_pending_balance)?.apply {
            backgroundTintList = ColorStateList.valueOf(pendingBackgroundColor)
            setTextColor(pendingTextColor)
            // Uses the relative end slot, so the pending icon sits after the text and moves to the
            // left side in right-to-left layouts.
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, pendingIconRes, 0)
            compoundDrawablePadding = this@CarouselCardFragment.resources.getDimensionPixelSize(R.dimen.padding_micro)
        }
        findCachedViewById<TextView>(R.id.text_trip_until_reward)?.setTextColor(rewardColor)
        findCachedViewById<TextView>(R.id.text_trip_until_reward_support)?.setTextColor(rewardColor)
        findCachedViewById<TextView>(R.id.text_scan_success)?.apply {
            backgroundTintList = ColorStateList.valueOf(scanSuccessColor)
        }
        findCachedViewById<TextView>(R.id.text_scan_success)?.setTextColor(scanSuccessTextColor)
    }

    /**
     * Disables taps on the additional-info area that opens the processing dialog, and
     * enableAdditionalInfoClick turns them back on.
     */
    override fun disableAdditionalInfoClick() {
        findCachedViewById<RelativeLayout>(R.id.additional_info_view_association)?.setClickable(false)
    }

    override fun enableAdditionalInfoClick() {
        findCachedViewById<RelativeLayout>(R.id.additional_info_view_association)?.setClickable(true)
    }

    /**
     * Hides both the icon and its wrapper, because the wrapper holds the click listener and would
     * still react to taps otherwise.
     */
    override fun hideCogIcon() {
        findCachedViewById<ImageView>(R.id.btn_cog_icon)?.hide()
        findCachedViewById<Button>(R.id.cog_icon_wrapper)?.hide()
    }

    override fun setCogIcon(cogResId: Int) {
        findCachedViewById<ImageView>(R.id.btn_cog_icon)?.run {
            setImageResource(cogResId)
        }
    }

    /**
     * The target is chosen when this is called, so the delegate stays on that view even if overlay
     * visibility changes afterwards. Each call installs a new delegate in place of the previous
     * one.
     */
    override fun setCardContentDescription(text: String) {
        getAccessibilityTarget()?.contentDescription = text
        // Replace the announced text with the given description
        getAccessibilityTarget()?.accessibilityDelegate = object : View.AccessibilityDelegate() {
            // The default text is cleared after the superclass fills the event, so only the given
            // description is announced.
            override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onPopulateAccessibilityEvent(host, event)
                event.text.clear()
                event.text.add(text)
            }
        }
    }

    /**
     * NO_HIDE_DESCENDANTS also removes every child of these views from the accessibility tree, so
     * an unselected card cannot be reached at all.
     */
    override fun setAccessibilityEnabled(enabled: Boolean) {
        val mode = if (enabled) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        getAccessibilityTarget()?.setImportantForAccessibility(mode)
        findCachedViewById<ImageView>(R.id.btn_cog_icon)?.setImportantForAccessibility(mode)
        findCachedViewById<Button>(R.id.cog_icon_wrapper)?.setImportantForAccessibility(mode)
        findCachedViewById<RelativeLayout>(R.id.additional_info_view_association)?.setImportantForAccessibility(mode)
    }

    /**
     * Starts the view 4 dp below its resting place and fully transparent, then moves it up and
     * fades it in. For example, at density 2.75 the start offset is 11 px. The animator starts on
     * its own on the next frame, and SlideInOutUpdateListener receives the rest duration, the
     * slide-out flag, the start offset and the post action.
     */
    fun animateSlideInOut(view: View, delay: Long, animationDuration: Long, restDuration: Long, shouldSlideOut: Boolean, postAnimationAction: () -> Unit): View {
        // Hiding first resets any earlier state of the view before it is made visible again.
        view.hide()
        return view.apply {
            val startY = resources.displayMetrics.density * 4
            visibility = View.VISIBLE
            translationY = startY
            alpha = 0f
            // DecelerateInterpolator with factor 2 slows the motion more sharply toward the end
            // than the default factor of 1.
            animate()
                .setStartDelay(delay)
                .setDuration(animationDuration)
                .translationY(0f)
                .alpha(1f)
                .setInterpolator(DecelerateInterpolator(2f))
                .setUpdateListener(SlideInOutUpdateListener(this, shouldSlideOut, restDuration, animationDuration, startY, postAnimationAction))
        }
    }

    /**
     * Sends a focused event from the current accessibility target so a screen reader moves to the
     * card.
     */
    override fun requestAccessibilityFocus() {
        getAccessibilityTarget()?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * The card is sent under the key "EXTRA_CARD", which ActivateLorvaRioActivity has to read with
     * the same key.
     */
    override fun openActivateCard(card: PresentableLorvaRio) {
        val intent = Intent(getSupportActivity(), ActivateLorvaRioActivity::class.java)
        val extras = Bundle()
        extras.putParcelable("EXTRA_CARD", card)
        intent.putExtras(extras)
        startActivity(intent)
    }

    /**
     * The details launcher receives the card and a false flag.
     */
    override fun openCardDetails(card: PresentableLorvaRio) {
        LorvaRioDetailsActivity.CardDetailsLauncher.start(getSupportActivity(), card, false)
    }

    fun getAccessibilityTarget(): View? {
        // When the layout has both the details and overlay containers, the one currently shown is
        // the target. Layouts without them fall back to the card image.
        return when(findCachedViewById<ConstraintLayout>(R.id.layout_card_details) != null && findCachedViewById<ConstraintLayout>(R.id.layout_card_overlay) != null) {
            true -> if (findCachedViewById<ConstraintLayout>(R.id.layout_card_overlay)!!.visibility == View.VISIBLE) {
                // Getting the target also has a side effect: while the overlay is visible, the
                // details subtree is removed from accessibility so only the overlay can be
                // reached.
                findCachedViewById<ConstraintLayout>(R.id.layout_card_details)?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
                findCachedViewById<ConstraintLayout>(R.id.layout_card_overlay)
            } else {
                findCachedViewById<ConstraintLayout>(R.id.layout_card_details)
            }
            else -> mImageCard
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong view type for an id only fails later, with
     * ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedViewById(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache!![id]
        // A null entry is looked up again on each call, so an id missing from the layout is
        // searched for every time and never stays cached as absent.
        if (cached == null) {
            // Before onCreateView or after onDestroyView there is no root view, so the lookup
            // returns null and nothing is cached.
            val root = this.view ?: return null
            cached = root.findViewById(id)
            viewCache!![id] = cached
        }
        return cached as T?
    }

    /**
     * Builds carousel pages with an explicit position, count and selection, overriding the
     * defaults that newInstance writes.
     */
    object Factory {

        @JvmStatic fun createWithPosition(
                position: Int,
                totalItems: Int,
                selected: Boolean,
                card: LorvaRio,
                mode: Int
        ): Fragment {
            // Writes into the Bundle that newInstance just created, so the values set here replace
            // the -1, -1 and true defaults.
            return newInstance(card, mode).apply {
                arguments?.apply {
                    putInt(EXTRA_POSITION, position)
                    putInt(EXTRA_TOTAL_ITEMS, totalItems)
                    putBoolean(EXTRA_SELECTED, selected)
                }
            }
        }

        /**
         * Gives the same arguments as newInstance: position and total -1, and selected true.
         */
        @JvmStatic fun create(card: LorvaRio, mode: Int): Fragment {
            return createWithPosition(-1, -1, true, card, mode)
        }
    }
}
