/*
 * Shows one card tile in one of two layouts, chosen by the presenter's mode: modes 0 and 1 inflate
 * the expanded layout and mode 2 the compact one. The fragment implements the presenter's view
 * interface, and its show and set methods write only to whichever binding exists, doing nothing
 * for the other layout. A click on the expanded footer goes through the presenter's view surface
 * back to showCtpCard and then to cardClickListener. The presenter must be set, by injection or by
 * initPresenter, before onCreateView reads its mode, and the bindings exist only between
 * onCreateView and onDestroyView.
 */
package app.cardview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.carddetail.LoadingView
import app.binding.ScalableCardBinding2 as CompactCardBinding
import app.databinding.ExpandedCardBinding
import app.functional.setOnSafeClickListener
import app.functional.setOptionalText
import app.functional.setVisibleOrGone
import app.location3.LocationTracker as LocationClient
import mvp.Presenter
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.common.models.PresentableCtpCard
import au.com.calvelix.travel.application.presentation.common.views.ScalableRelativeLayout
import toolbar.BaseActivity
import dagger.internal.Preconditions
import javax.inject.Inject
import kotlin.reflect.jvm.jvmName

/**
 * [CardFragment] displays a single Card provided by a [CtpCardPresenter] and allows for the user
 * to select the Card they wish to view additional details for and also holds basic Card
 * information including type, number and remaining journeys, passed to it via [CtpCardPresenter]
 *
 */

class CardFragment : BaseFragment(), LoadingView, CtpCardPresenter.CtpCardView {

    /**
     * initPresenter replaces this instance, and onCreateView and setLoading read and write its
     * mode and selected fields as shared state.
     */
    @Inject
    lateinit var presenter: CtpCardPresenter

    /**
     * While a view exists, at most one of these is non-null, set by onCreateView according to the
     * mode; onDestroyView clears both, so every use goes through a safe call.
     */
    var compactBinding: CompactCardBinding? = null
    var expandedBinding: ExpandedCardBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // the tile's mode comes in its arguments, which the presenter is handed only once this view exists
        presenter.mode = arguments?.getInt("EXTRA_MODE", presenter.mode) ?: presenter.mode

        // For example, EXTRA_MODE 1 gives the expanded layout, 2 gives the compact one, and 3 ends
        // in IllegalArgumentException.
        when (presenter.mode) {
            0, 1 -> {
                val view = inflater.inflate(R.layout.fragment_card_expanded, container, false)
                // Binds the views of the inflated layout, reporting the first missing one
                var id = R.id.warning_icon
                // Each id is assigned before its lookup, so the id still held when the block
                // returns null is the one named in the exception; lookups whose results are
                // discarded still make those views required.
                val binding = run {
                    val warningIcon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
                    id = R.id.card_number_text
                    ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
                    id = R.id.card_number_text_2
                    val cardNumberText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
                    id = R.id.card_remaining_journey_count
                    val cardRemainingJourneyCount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
                    id = R.id.card_remaining_journey_message
                    val cardRemainingJourneyMessage = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
                    id = R.id.card_type_text
                    val cardTypeText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
                    id = R.id.card_type_icon
                    ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
                    id = R.id.card_type_icon_2
                    val cardTypeIcon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
                    id = R.id.scalable_card_overlay
                    ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
                    id = R.id.lorva_rio_content_layout
                    val cardSummaryFooter = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run null
                    // The root must be a ScalableRelativeLayout or this cast throws
                    // ClassCastException; it fills both the first and the last constructor slot.
                    val root = view as ScalableRelativeLayout
                    ExpandedCardBinding(
                        root,
                        warningIcon,
                        cardNumberText,
                        cardRemainingJourneyCount,
                        cardRemainingJourneyMessage,
                        cardTypeText,
                        cardTypeIcon,
                        cardSummaryFooter,
                        root
                    )
                } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                this.expandedBinding = binding
                // initPresenter builds the presenter's view surface from this fragment, so the
                // click reaches showCtpCard below with the presenter's current card.
                binding.cardSummaryFooter.setOnSafeClickListener {
                    with(presenter) {
                        viewSurface.showCtpCard(ctpCard)
                    }
                }
            }
            2 -> {
                val view = inflater.inflate(R.layout.fragment_card_compact, container, false)
                // Binds the views of the inflated layout, reporting the first missing one
                var id = R.id.card_number_text_2
                val binding = run {
                    val titleText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
                    id = R.id.card_type_icon
                    ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
                    id = R.id.card_type_icon_2
                    val firstIcon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
                    id = R.id.scalable_card_overlay
                    // The overlay image is kept as secondIcon because getRootView falls back to it
                    // as the accessibility target in compact mode.
                    val secondIcon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
                    val root = view as ScalableRelativeLayout
                    CompactCardBinding(root, titleText, firstIcon, secondIcon, root)
                } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                compactBinding = binding
            }
            else -> throw IllegalArgumentException("Unknown mode: ${presenter.mode}")
        }

        // Only the binding just set can be non-null here, because onDestroyView clears both before
        // any new view is created.
        return compactBinding?.root ?: expandedBinding?.root ?: throw IllegalStateException("Bindings were null")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, later presenter calls fall through the safe calls and do nothing instead of
        // touching destroyed views.
        this.expandedBinding = null
        this.compactBinding = null
    }

    /**
     * Scales whichever layout is bound; setSelectedIndicator passes ON or OFF from the companion.
     */
    fun setScale(scale: Float) {
        expandedBinding?.contentLayout?.applyScaleFactor(scale)
        compactBinding?.footerLayout?.applyScaleFactor(scale)
    }

    override fun showCtpCard(ctpCard: PresentableCtpCard) {
        // If no listener is set, the card selection is dropped.
        cardClickListener?.invoke(ctpCard)
    }
    /**
     * Affects only the compact layout; in expanded mode this does nothing.
     */
    override fun showIconText(iconResource: Int, cardNumber: String) {
        compactBinding?.let {
            it.titleText.text = cardNumber
            it.firstIcon.setImageResource(iconResource)
        }
    }

    override fun showSummary(
            cardType: String,
            cardNumber: String,
            @DrawableRes icon: Int,
            journeys: String?,
            journeysMessage: String?,
    ) {
        // Read once so every write below uses the same binding; in compact mode all five writes
        // are skipped.
        val binding = expandedBinding

        binding?.cardTypeText?.text = cardType
        binding?.cardNumberText?.text = cardNumber
        binding?.cardTypeIcon?.setImageResource(icon)
        binding?.cardRemainingJourneyCount?.setOptionalText(journeys)
        binding?.cardRemainingJourneyMessage?.setOptionalText(journeysMessage)
    }

    override fun setLoading(loading: Boolean) {
        // Skips updates while the fragment is not added, is hidden or is detached, leaving the
        // presenter's selected flag unchanged.
        if (!isAdded || !isVisible || isDetached) {
            return
        }

        // refresh fires only when selected changes from false to true: with selected false,
        // setLoading(true) selects the view, sends the focus event and stores true, while a second
        // setLoading(true) only selects it again.
        with(presenter) {
            viewSurface.setSelected(loading)
            if (loading && !selected) viewSurface.refresh()
            selected = loading
        }
    }

    override fun providePresenter(): Presenter = presenter

    override fun refresh() {
        // Sends a focused accessibility event from the view that getRootView returns, if there is
        // one.
        getRootView()?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * The expanded footer takes priority and the compact overlay image is the fallback; null means
     * no view is bound.
     */
    fun getRootView(): View? {
        return expandedBinding?.cardSummaryFooter ?: compactBinding?.secondIcon
    }

    override fun setSelectedIndicator(visible: Boolean) {
        setScale(if (visible) ON else OFF)
    }

    override fun setSelected(selected: Boolean) {
        // An unselected card hides itself and its children from accessibility services.
        getRootView()?.importantForAccessibility =
            if (selected) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    }

    override fun setDescription(accessibilityText: String, accessible: Boolean) {
        getRootView()?.apply {
            contentDescription = accessibilityText
            // The delegate copies the description into the node info and decides whether the node
            // is announced as a button.
            ViewCompat.setAccessibilityDelegate(
                this,
                CardAccessibilityDelegate(accessibilityText, accessible, this@CardFragment)
            )
        }
    }

    override fun setWarningVisible(show: Boolean) {
        expandedBinding?.warningIcon?.setVisibleOrGone(show)
    }

    override fun initPresenter() {
        // Both casts throw ClassCastException unless the host activity is an AppCompatActivity
        // whose application is App, and is also a BaseActivity.
        val app = (activity as AppCompatActivity).application as App
        val appComponent = app.appComponent
        val baseActivity = activity as BaseActivity
        LocationClient(baseActivity)
        // Builds the presenter from this fragment as its view and the app component's dependencies
        val viewSurface = ViewSurfaceHolder(this).viewSurface
        // The analytics and remote config are checked for null and throw if missing.
        presenter = CtpCardPresenter(
            viewSurface,
            appComponent.resourceProvider(),
            Preconditions.checkNotNullFromComponent(appComponent.analytics()),
            Preconditions.checkNotNullFromComponent(appComponent.remoteConfig())
        )
    }

    /**
     * Reports the host as a Button with a labelled click action when clickable, and otherwise as a
     * plain View, in both cases with the given description.
     */
    class CardAccessibilityDelegate(
        private val accessibilityText: String,
        private val isClickable: Boolean,
        private val fragment: CardFragment
    ): AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            // Calling super first keeps the default node info, which the lines below then
            // override.
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.contentDescription = accessibilityText
            if (isClickable) {
                info.className = Button::class.jvmName
                info.addAction(
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfoCompat.ACTION_CLICK, fragment.resources.getString(
                            R.string.lorva_rio_accessibility_action_compat_2_on_initialize_accessibility_node_info)
                    )
                )
            } else {
                info.className = View::class.jvmName
            }
        }
    }


    //=====================================================================================================================
    //  Companion
    //=====================================================================================================================

    private companion object {
        /**
         * Scale factors passed by setSelectedIndicator: ON when the indicator is visible, OFF when
         * it is not.
         */
        const val OFF = -1f
        const val ON = 1f
    }

    /**
     * showCtpCard invokes this with the chosen card; the host sets it, and null leaves clicks
     * without effect.
     */
    var cardClickListener:((PresentableCtpCard) -> Unit)? = null
}
