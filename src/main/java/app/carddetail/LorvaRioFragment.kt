/*
 * Shows one travel card as a fragment in one of three layouts and acts as the view that
 * CardDetailPresenter drives. The mode argument picks the layout in onCreateView, which fills
 * exactly one of the three bindings and copies the shared views into rootLayout, balanceText,
 * cardImage and nameText. Later calls therefore reach views through those fields or through
 * fullBinding, and calls that need the full layout do nothing in the compact and minimal modes.
 * injectDependencies must assign mPresenter before onCreate runs, because onCreate copies the
 * position, count, selection and read-out flags from the arguments into the presenter.
 */
package app.carddetail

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
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.viewbinding.ViewBindings
import toolbar.BaseActivity
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.common.views.ScalableRelativeLayout
import au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioActivity
import app.base.BaseFragment
import app.binding.ScalableDualBinding2
import databinding.ScalableFullBinding
import app.binding.ScalableLayoutBinding
import javax.inject.Inject
import kotlin.jvm.JvmField
import kotlin.reflect.jvm.jvmName
import mvp.Presenter
import app.billing.RouteSearchSource
import app.billing.TripUseCaseFactory
import app.di8.ActivityComponents
import app.di8.ComponentProvider
import dagger.internal.Preconditions
import app.navigation.AndroidResourceProvider
import app.carddetail.CardDetailPresenter.CardDetailView.CardAction
import app.session.ActionBarHost
import app.navigation.FragmentTaskDispatcher
import app.functional.CardTheme
import app.functional.SlideInOutAnimatorListener
import app.functional.getColorCompat
import app.functional.hide
import app.functional.setDebouncedClickListener
import app.functional.setOnSafeClickListener

class LorvaRioFragment : BaseFragment(), LoadingView, ActionBarHost, CardDetailPresenter.CardDetailView {

    /**
     * Gives the card's accessibility node its spoken text and a role. Actionable cards are
     * reported as a Button with a labelled click action, so screen readers announce them as
     * buttons. Non-actionable cards are reported as a plain View with no added action.
     */
    class AccessibilityDelegate(
        private val accessibilityText: String,
        private val a11yAction: CardAction,
        private val fragment: LorvaRioFragment
    ) : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.contentDescription = accessibilityText
            // Only the string resource for the click label differs between the two actionable
            // branches.
            when (a11yAction) {
                CardAction.GO_TO_TRAVEL_ACTIVITY -> {
                    info.className = Button::class.jvmName
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, fragment.resources.getString(R.string.lorva_rio_accessibility_action_compat_2_on_initialize_accessibility_node_info)))
                }
                CardAction.ACTIVATE_THIS_CARD -> {
                    info.className = Button::class.jvmName
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, fragment.resources.getString(R.string.lorva_rio_accessibility_action_compat_2)))
                }
                CardAction.NONE -> {
                    info.className = View::class.jvmName
                }
            }
        }
    }

    companion object {
        /**
         * Starts the view 4 dp below its resting place and fully transparent, then animates it up
         * to translation 0 and alpha 1 after startDelay ms. For example, at density 2.75 the
         * offset is 11 px. The update listener receives listenerDelay, duration, the pixel offset
         * and onEnd so it can track the animation.
         */
        fun slideAndFadeIn(view: View, startDelay: Long, duration: Long, listenerDelay: Long, isOfflineMode: Boolean, onEnd: () -> Unit) {
            view.hide()
            val delta = view.resources.displayMetrics.density * 4
            // The view is made visible only after the start offset and zero alpha are set, so it
            // does not flash at its final position.
            view.visibility = View.VISIBLE
            view.translationY = delta
            view.alpha = 0f
            view.animate().setStartDelay(startDelay).setDuration(duration).translationY(0f)
                .alpha(1f).setInterpolator(DecelerateInterpolator(2f)).setUpdateListener(
                    SlideInOutAnimatorListener(isOfflineMode, view, listenerDelay, duration, delta, onEnd))
        }
    }

    /**
     * onCreateView assigns exactly one of these three bindings, chosen by getMode; the other two
     * stay null for the life of the view.
     */
    var fullBinding: ScalableFullBinding? = null
    var compactBinding: ScalableLayoutBinding? = null
    var minimalBinding: ScalableDualBinding2? = null
    var onCardSelected: ((LorvaRio) -> Unit)? = null

    @JvmField
    var rootLayout: ScalableRelativeLayout? = null

    @JvmField
    var balanceText: TextView? = null

    @JvmField
    var cardImage: ImageView? = null

    @JvmField
    var nameText: TextView? = null

    /**
     * This is a lateinit property, so reading it before injectDependencies runs throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mPresenter: CardDetailPresenter

    /**
     * Picks the view that represents the card to accessibility services. When the full layout's
     * primaryLayout is visible, contentLayout's subtree is hidden from accessibility and
     * primaryLayout is returned. When primaryLayout is not visible, contentLayout is returned. The
     * compact and minimal modes have no full binding, so they fall back to cardImage.
     */
    fun getAccessibilityView(): View? {
        val full = fullBinding
        return when {
            full?.contentLayout != null && full.primaryLayout != null
                    && full.primaryLayout?.visibility == View.VISIBLE -> {
                fullBinding?.contentLayout?.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                fullBinding?.primaryLayout
            }
            full?.contentLayout != null && full.primaryLayout != null -> full.contentLayout
            else -> cardImage
        }
    }

    fun requirePresenter(): CardDetailPresenter {
        return mPresenter
    }

    override fun clearBalance() {
        balanceText?.visibility = View.VISIBLE
    }

    /**
     * This only moves accessibility focus back to the card view with a focus event; the fragment
     * itself stays in place.
     */
    override fun dismiss() {
        getAccessibilityView()?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * Both values come from the fragment arguments. A missing mode, or missing arguments, gives 0,
     * which selects the full layout.
     */
    override fun getCard(): LorvaRio? = arguments?.getParcelable("EXTRA_OPAL_CARD")
    override fun getMode(): Int = arguments?.getInt("EXTRA_MODE", 0) ?: 0


    override fun providePresenter(): Presenter = requirePresenter()

    /**
     * Builds the presenter by hand from the application component instead of having it injected.
     * Both casts throw ClassCastException if the host activity is not both an AppCompatActivity
     * and a BaseActivity. Each checkNotNull throws if the component returns null for that
     * dependency.
     */
    override fun injectDependencies() {
        val appComponent = ((activity as AppCompatActivity).application as App).appComponent
        val baseActivity = activity as BaseActivity
        val exceptionLogger = appComponent.exceptionLogger()
        Preconditions.checkNotNull(exceptionLogger)
        val analytics = appComponent.analytics()
        Preconditions.checkNotNull(analytics)
        val remoteConfig = appComponent.remoteConfig()
        Preconditions.checkNotNull(remoteConfig)
        // AsyncTask.SERIAL_EXECUTOR runs submitted tasks one at a time in submission order.
        val taskDispatcher = FragmentTaskDispatcher(this, AsyncTask.SERIAL_EXECUTOR)
        mPresenter = CardDetailPresenter(
            this, appComponent.resourceProvider(),
            TripUseCaseFactory(appComponent.tripPlacementStore(), exceptionLogger),
            RouteSearchSource(appComponent.authRepository(), appComponent.lorvaRioRepository()),
            taskDispatcher, ComponentProvider(ActivityComponents(baseActivity), appComponent).errorPresenter(),
            appComponent.opalAccountService(), analytics, remoteConfig
        )
    }


    // Looks up a child view of a freshly inflated layout, failing with the missing view's resource name.
    private fun <T : View> View.requireChildView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Each branch looks up its child views by ID, and requireChildView throws if any is missing,
     * even for views it looks up but does not keep. The matching layout file must therefore
     * contain every listed ID.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Mode 1 shows the compact card, mode 2 the minimal one and any other mode the full card.
        when (getMode()) {
            1 -> {
                val view = inflater.inflate(R.layout.opal_card_compact_view, container, false)
                val iconImage = view.requireChildView<ImageView>(R.id.scalable_card_overlay)
                view.requireChildView<ConstraintLayout>(R.id.lorva_rio_content_layout)
                view.requireChildView<ConstraintLayout>(R.id.primary_layout)
                val layout = view as ScalableRelativeLayout
                view.requireChildView<LinearLayout>(R.id.lorva_rio_title_text)
                val titleText = view.requireChildView<TextView>(R.id.lorva_rio_title_text_2)
                view.requireChildView<TextView>(R.id.lorva_rio_subtitle_text)
                val subtitleText = view.requireChildView<TextView>(R.id.lorva_rio_subtitle_text_2)
                // layout is passed twice because the root view itself also serves as the binding's
                // content layout.
                compactBinding = ScalableLayoutBinding(layout, iconImage, layout, titleText, subtitleText)
            }
            2 -> {
                val view = inflater.inflate(R.layout.opal_card_minimal_view, container, false)
                val iconImage = view.requireChildView<ImageView>(R.id.scalable_card_overlay)
                val layout = view as ScalableRelativeLayout
                val titleText = view.requireChildView<TextView>(R.id.lorva_rio_title_text_2)
                minimalBinding = ScalableDualBinding2(layout, iconImage, layout, titleText)
            }
            else -> {
                val view = inflater.inflate(R.layout.opal_card_full_view, container, false)
                val iconImage = view.requireChildView<ImageView>(R.id.scalable_card_overlay)
                val contentLayout = view.requireChildView<ConstraintLayout>(R.id.lorva_rio_content_layout)
                val primaryLayout = view.requireChildView<ConstraintLayout>(R.id.primary_layout)
                val layout = view as ScalableRelativeLayout
                view.requireChildView<LinearLayout>(R.id.lorva_rio_title_text)
                val supportLayout = view.requireChildView<LinearLayout>(R.id.support_layout)
                val statusView = view.requireChildView<LinearLayout>(R.id.status_view)
                val statusText = view.requireChildView<TextView>(R.id.lorva_rio_status_text)
                val statusSubtext = view.requireChildView<TextView>(R.id.status_subtext)
                val balanceTextView = view.requireChildView<TextView>(R.id.lorva_rio_title_text_2)
                val balanceStatus = view.requireChildView<TextView>(R.id.lorva_rio_subtitle_text)
                val nameTextView = view.requireChildView<TextView>(R.id.lorva_rio_subtitle_text_2)
                val balanceValue = view.requireChildView<TextView>(R.id.balance_value)
                val actionButton = view.requireChildView<TextView>(R.id.lorva_rio_action_button)
                val rewardsCount = view.requireChildView<TextView>(R.id.rewards_count)
                val supportMessage = view.requireChildView<TextView>(R.id.support_message)
                // The full layout uses lorva_rio_title_text_2 as the balance text and
                // lorva_rio_subtitle_text_2 as the name text. The compact layout uses the same IDs
                // as its title and subtitle.
                fullBinding = ScalableFullBinding(
                    layout, iconImage, contentLayout, primaryLayout, layout, supportLayout,
                    statusView, statusText, statusSubtext, balanceTextView, balanceStatus,
                    nameTextView, balanceValue, actionButton, rewardsCount, supportMessage
                )
            }
        }
        // Each chain takes the value from whichever binding was created. The minimal binding has
        // no subtitle view, so nameText stays null in mode 2 and setName then changes nothing.
        rootLayout = fullBinding?.rootLayout ?: minimalBinding?.contentLayout ?: compactBinding?.contentLayout
        balanceText = fullBinding?.balanceText ?: minimalBinding?.titleText ?: compactBinding?.titleText
        cardImage = fullBinding?.iconImage ?: minimalBinding?.iconImage ?: compactBinding?.iconImage
        nameText = fullBinding?.nameText ?: compactBinding?.subtitleText
        // The throw fires only if no branch assigned a binding.
        return fullBinding?.outerLayout ?: minimalBinding?.rootLayout ?: compactBinding?.rootLayout
            ?: throw IllegalStateException("Bindings were null")
    }

    /**
     * Missing keys read as 0 or false. The argument values are stored in presenter fields with
     * different names: position goes to tripCount, total items to tripLimit, selected to isResumed
     * and the read-out flag to maskSerial.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            val presenter = requirePresenter()
            val position = bundle.getInt("EXTRA_POSITION")
            val totalItems = bundle.getInt("EXTRA_TOTAL_ITEMS")
            val selected = bundle.getBoolean("EXTRA_SELECTED")
            val shouldReadOutWholeCard = bundle.getBoolean("EXTRA_SHOULD_READ_OUT_WHOLE_CARD")
            presenter.tripCount = position
            presenter.tripLimit = totalItems
            presenter.isResumed = selected
            presenter.maskSerial = shouldReadOutWholeCard
        }
    }

    /**
     * The label above the balance exists only in the full layout and switches between two strings
     * on isSVT; the amount goes into balanceText in every mode.
     */
    override fun setBalance(string: String, isSVT: Boolean) {
        fullBinding?.balanceStatus?.text = if (isSVT) resources
            .getString(R.string.card_balance_travel) else resources
            .getString(R.string.card_balance_refers_to)
        balanceText?.text = string
    }

    override fun setBalanceVisible(visible: Boolean) {
        fullBinding?.balanceValue?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Refreshing maps to a scale factor of 1, and not refreshing to -1, which is passed to the
     * root layout's applyScaleFactor.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        setScaleFactor(if (isRefreshing) 1f else -1f)
    }

    /**
     * Swaps which of the two full-layout containers handles taps. When primaryLayout is shown, it
     * gets the tap handler and contentLayout receives setDebouncedClickListener(null). When it is
     * hidden, the reverse happens. Either tap calls the presenter's updateActionButton.
     */
    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            fullBinding?.primaryLayout?.visibility = View.VISIBLE
            fullBinding?.primaryLayout?.setOnSafeClickListener { requirePresenter().updateActionButton() }
            fullBinding?.contentLayout?.setDebouncedClickListener(null)
        } else {
            fullBinding?.primaryLayout?.visibility = View.GONE
            fullBinding?.primaryLayout?.setDebouncedClickListener(null)
            fullBinding?.contentLayout?.setOnSafeClickListener { requirePresenter().updateActionButton() }
        }
    }

    fun setScaleFactor(scale: Float) {
        rootLayout?.applyScaleFactor(scale)
    }

    /**
     * Resolves the seven theme colours from the palette resource IDs first, then applies them.
     * Only the name, balance and dollar-sign views exist outside the full layout.
     */
    override fun setIcon(colorPalette: CardTheme) {
        requireContext().run {
            val cardName = getColorCompat(colorPalette.colorCardName)
            val currentBalance = ContextCompat.getColor(this, colorPalette.colorCurrentBalance)
            val pendingBalanceBackground = ContextCompat.getColor(this, colorPalette.colorPendingBackground)
            val pendingBalance = ContextCompat.getColor(this, colorPalette.colorPendingBalance)
            val rewards = ContextCompat.getColor(this, colorPalette.colorWeeklyTravelReward)
            val actionButtonBackground = ContextCompat.getColor(this, colorPalette.colorScanSuccessBackground)
            val actionButtonText = ContextCompat.getColor(this, colorPalette.colorScanSuccessText)
            nameText?.setTextColor(cardName)
            fullBinding?.balanceStatus?.setTextColor(currentBalance)
            balanceText?.setTextColor(currentBalance)
            // The dollar sign has no binding field, so it is found by ID under rootLayout and
            // skipped when that layout lacks it.
            rootLayout?.findViewById<TextView>(R.id.lorva_rio_balance_dollar)?.setTextColor(currentBalance)
            fullBinding?.balanceValue?.run {
                backgroundTintList = ColorStateList.valueOf(pendingBalanceBackground)
                setTextColor(pendingBalance)
                // The outer fragment's resources are named explicitly because this block's
                // receiver is the TextView.
                compoundDrawablePadding = this@LorvaRioFragment.resources
                    .getDimensionPixelSize(R.dimen.card_activity_padding)
            }
            fullBinding?.rewardsCount?.setTextColor(rewards)
            fullBinding?.supportMessage?.setTextColor(rewards)
            fullBinding?.actionButton?.backgroundTintList = ColorStateList.valueOf(actionButtonBackground)
            fullBinding?.actionButton?.setTextColor(actionButtonText)
        }
    }

    /**
     * A loaded card becomes an accessibility element. While it is not loaded, the card view and
     * everything beneath it are hidden from accessibility services.
     */
    override fun setLoaded(loaded: Boolean) {
        val i = if (loaded) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        getAccessibilityView()?.importantForAccessibility = i
    }

    /**
     * Runs only while the fragment is added, visible and attached. Inside run, isResumed is the
     * presenter's flag, not the fragment's. dismiss is called only when loading starts while that
     * flag is false, for example false then true. The flag is then set to isLoading, so a repeated
     * call with true does not dismiss again.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isAdded && isVisible && !isDetached) {
            requirePresenter().run {
                view.setLoaded(isLoading)
                if (isLoading && !isResumed) {
                    view.dismiss()
                }
                isResumed = isLoading
            }
        }
    }

    override fun setName(string: String) {
        nameText?.text = string
    }

    override fun setCardImage(imageResourceId: Int) {
        cardImage?.setImageResource(imageResourceId)
    }

    override fun showActiveCard(lorvaRio: LorvaRio) {
        startActivity(ActivateLorvaRioActivity.createIntent(activity as AppCompatActivity, lorvaRio))
    }

    /**
     * Only the first message is shown, in the full layout's balanceValue view.
     */
    override fun showBalanceMessages(message1: String, message2: String) {
        fullBinding?.balanceValue?.text = message1
    }

    /**
     * Passes the card to whatever callback the host has set; it does nothing when onCardSelected
     * is null.
     */
    override fun showCardOptions(lorvaRio: LorvaRio) {
        onCardSelected?.invoke(lorvaRio)
    }

    override fun showDelayedPrompt(startDelay: Long, duration: Long, isOfflineMode: Boolean, onEnd: () -> Unit) {
        // Passes a fixed 300 ms start delay to slideAndFadeIn, followed by this method's
        // startDelay, duration, offline flag and onEnd in order.
        fullBinding?.actionButton?.let { slideAndFadeIn(it, 300L, startDelay, duration, isOfflineMode, onEnd) }
    }

    override fun showDismissiblePrompt(startDelay: Long, duration: Long, isOfflineMode: Boolean, onEnd: () -> Unit) {
        // Uses the same argument order as showDelayedPrompt, with a fixed 2250 ms start delay, for
        // the balanceValue view.
        fullBinding?.balanceValue?.let { slideAndFadeIn(it, 2250L, startDelay, duration, isOfflineMode, onEnd) }
    }

    /**
     * showError and showWeeklyRewards share supportLayout and supportMessage. The error hides
     * rewardsCount, and the rewards call shows it again, so whichever runs last decides what is
     * visible.
     */
    override fun showError(string: String) {
        fullBinding?.supportLayout?.visibility = View.VISIBLE
        fullBinding?.rewardsCount?.visibility = View.GONE
        fullBinding?.supportMessage?.text = string
    }

    /**
     * Restyles the status banner as blue with white text and hides the subtext, which
     * setRewardsEnabled may have shown.
     */
    override fun showInactiveBanner() {
        requireContext().run {
            fullBinding?.statusView?.background = ContextCompat.getDrawable(this, R.drawable.rectangle_blue_action_rounded)
            fullBinding?.statusText?.setTextColor(getColorCompat(R.color.white))
            fullBinding?.statusText?.text = getString(R.string.card_inactive)
            fullBinding?.statusSubtext?.visibility = View.GONE
        }
    }

    /**
     * Uses the grey banner style. The subtext line is shown only when showAction is true;
     * otherwise it is hidden, so an earlier call cannot leave a stale subtext.
     */
    override fun setRewardsEnabled(showAction: Boolean) {
        requireContext().run {
            fullBinding?.statusView?.background =
                ResourcesCompat.getDrawable(resources, R.drawable.rectangle_grey100_action_rounded, null)
            fullBinding?.statusText?.setTextColor(getColorCompat(R.color.grey900))
            fullBinding?.statusText?.text = getString(R.string.rewards_disabled)
            if (showAction) {
                fullBinding?.statusSubtext?.visibility = View.VISIBLE
                fullBinding?.statusSubtext?.text = resources.getText(R.string.rewards_disabled_action)
            } else {
                fullBinding?.statusSubtext?.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the description on the view and installs a delegate carrying the same text. Because the
     * delegate writes the text into the node info, the role and click label stay consistent with
     * it.
     */
    override fun showSummary(accessibilityText: String, a11yAction: CardAction) {
        getAccessibilityView()?.let {
            it.contentDescription = accessibilityText
            ViewCompat.setAccessibilityDelegate(it, AccessibilityDelegate(accessibilityText, a11yAction, this))
        }
    }

    /**
     * The completed count is shown as a plain integer, for example 3 becomes "3".
     */
    override fun showWeeklyRewards(completed: Int, string: String) {
        fullBinding?.supportLayout?.visibility = View.VISIBLE
        fullBinding?.rewardsCount?.text = completed.toString()
        fullBinding?.rewardsCount?.visibility = View.VISIBLE
        fullBinding?.supportMessage?.text = string
    }
}
