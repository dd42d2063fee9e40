/*
 * Shows the account benefits panel as a bottom sheet on the transactions history screen.
 * Construction inflates the layout and wraps the required children in a DetailCardBinding. The
 * sheet only works after bind has run, which injects the presenter, registers the sheet as the
 * presenter's view, wires the click listeners and a sheet callback, then shows it. The companion
 * helpers and collapse move the BottomSheetBehavior between collapsed and expanded, pinning the
 * current height first, while hideSheet removes the sheet entirely. startRegistration hands off to
 * the registration entry screen with the card digits and flow type.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountbenefits

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint.SnswCpcRegistrationEntryPointActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsHistoryActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import app.contracts.AccessibilityHelper
import app.binding.DetailCardBinding
import app.functional.hide
import app.functional.postAction
import app.functional.setAccessibilityLabel
import app.functional.setOnSafeClickListener
import app.functional.show
import app.cpc.history2.CpcTransactionsInjector
import app.network.await.ClickOrCancelAction
import app.cpc.registration.CpcRegistrationState
import app.cpc.sheet.AccountBenefitsClickAction
import sheet.AccountBenefitsOverlayClickListener
import app.cpc.sheet.AccountBenefitsSheetCallback
import javax.inject.Inject

class CpcAccountBenefitsBottomSheet(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs),
    AnalyticsEvent.PresenterView {

    /**
     * Injected in bind through the component; because it is lateinit, reading it before bind
     * throws.
     */
    @Inject
    lateinit var presenter: AnalyticsEvent

    @Inject
    lateinit var accessibilityComponent: AccessibilityHelper

    val binding: DetailCardBinding
    val actionViews: List<View>
    val collapsedHeaderViews: List<View>
    var onHidden: (() -> Unit)? = null
    /**
     * Lazy because BottomSheetBehavior.from reads this view's layout params, which exist only once
     * the view sits in its parent. It throws unless that parent is a CoordinatorLayout whose
     * params carry a BottomSheetBehavior, so first use must come after attachment, as in bind.
     */
    private val behavior by lazy { BottomSheetBehavior.from(this) }

    var currentState: Int = STATE_COLLAPSED

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflating with this as root attaches the layout's children directly to the sheet, so the
        // lookups below search this view.
        inflater.inflate(R.layout.cpc_account_benefits_overlay, this)

        // Every view of the layout is required; the first missing one is reported
        ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.sheet_top_view)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.sheet_top_view))
            )
        // The view with id divider fills the binding's second slot. The earlier sheet_top_view
        // lookup, like the image_1, body_text and text_1 lookups, only checks that the view is
        // present and keeps nothing.
        val sheetTopView = ViewBindings.findChildViewById<View>(this, R.id.divider)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.divider))
            )
        val iconImage = ViewBindings.findChildViewById<ImageView>(this, R.id.cpc_account_benefits_icon_image)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.cpc_account_benefits_icon_image))
            )
        val titleText = ViewBindings.findChildViewById<TextView>(this, R.id.cpc_account_benefits_title_text)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.cpc_account_benefits_title_text))
            )
        val actionButton = ViewBindings.findChildViewById<Button>(this, R.id.cpc_account_benefits_action_button)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.cpc_account_benefits_action_button))
            )
        ViewBindings.findChildViewById<ImageView>(this, R.id.cpc_account_benefits_image_1)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.cpc_account_benefits_image_1))
            )
        ViewBindings.findChildViewById<TextView>(this, R.id.cpc_account_benefits_body_text)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.cpc_account_benefits_body_text))
            )
        val bodyText = ViewBindings.findChildViewById<TextView>(this, R.id.cpc_account_benefits_body_text_2)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.cpc_account_benefits_body_text_2))
            )
        val summaryLayout = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.summary_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.summary_layout))
            )
        val firstSeparator = ViewBindings.findChildViewById<View>(this, R.id.cpc_account_benefits_first_separator)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.cpc_account_benefits_first_separator))
            )
        val secondSeparator = ViewBindings.findChildViewById<View>(this, R.id.cpc_account_benefits_second_separator)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.cpc_account_benefits_second_separator))
            )
        val footerButton = ViewBindings.findChildViewById<Button>(this, R.id.footer_button)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.footer_button))
            )
        val footerLayout = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.cpc_account_benefits_footer_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.cpc_account_benefits_footer_layout))
            )
        ViewBindings.findChildViewById<TextView>(this, R.id.cpc_account_benefits_text_1)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.cpc_account_benefits_text_1))
            )
        // Argument order must match DetailCardBinding's constructor; the root is this sheet
        // itself.
        binding = DetailCardBinding(
            this,
            sheetTopView,
            iconImage,
            titleText,
            actionButton,
            bodyText,
            summaryLayout,
            firstSeparator,
            secondSeparator,
            footerButton,
            footerLayout
        )
        actionViews = listOf(footerButton, actionButton, summaryLayout)
        // Icon and title, the two views that expandOnClick hides and setHeaderVisible shows again.
        collapsedHeaderViews = listOf(iconImage, titleText)
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Always shows the icon and title and hides the summary, whatever switch is. Switch only
     * decides whether the title also gets postAction and a cleared accessibility label.
     */
    fun setHeaderVisible(switch: Boolean) {
        binding.iconImage.show()
        binding.titleText.show()

        binding.summaryLayout.hide()

        if (switch) {
            binding.titleText.postAction()

            binding.titleText.setAccessibilityLabel(null)
        }

        // The footer needs to be accessible for screen readers
        binding.footerLayout.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    companion object {

        /**
         * Hides the header first so it is gone when the sheet opens, then requests the expand.
         * Only after that does it notify the listener.
         */
        fun expandOnClick(
            sheet: CpcAccountBenefitsBottomSheet,
            listener: CpcTransactionsHistoryActivity.ShowOverlayAction
        ) {
            // Hide the content that won't be visible when expanded
            sheet.binding.titleText.hide()
            sheet.binding.iconImage.hide()

            // Expand the sheet
            sheet.behavior.state = STATE_EXPANDED
            listener.invoke()
        }

        fun toggleOnClick(
            sheet: CpcAccountBenefitsBottomSheet,
            listener: CpcTransactionsHistoryActivity.ShowOverlayCallback
        ) {
            // Pins the height before the state changes; updateHeight acts only on the expanded or
            // collapsed state.
            sheet.updateHeight(sheet.behavior.state)

            // The listener fires only when a collapsed sheet is about to open, before the toggle;
            // going from expanded to collapsed fires nothing.
            if (sheet.behavior.state == STATE_COLLAPSED) {
                listener.invoke()
            }

            // For example, collapsed becomes expanded and expanded becomes collapsed, while
            // dragging or settling leaves the state, the height and the listener untouched.
            when (sheet.behavior.state) {
                STATE_EXPANDED -> {
                    // Sheet is open, so it needs to be closed
                    sheet.behavior.state = STATE_COLLAPSED
                }
                STATE_COLLAPSED -> {
                    // Sheet is closed, so it needs to be opened
                    sheet.behavior.state = STATE_EXPANDED
                }
                else -> {
                    // There are other possible states such as dragging and settling,
                    // so do nothing for those other cases
                }
            }
        }
    }
    /**
     * Also reached through PresenterView.close, whose default calls collapse; it pins the current
     * height, then collapses.
     */
    override fun collapse() {
        updateHeight(behavior.state)
        behavior.state = STATE_COLLAPSED
    }

    override fun startRegistration(
        lastFourDigits: String?,
        flowType: CpcRegistrationState.RegistrationFlowType
    ) {
        val context = context
        val intent = Intent(context, SnswCpcRegistrationEntryPointActivity::class.java)
        // lastFourDigits may be null and is put as it is, alongside the flow type extra.
        intent.putExtra("EXTRA_LAST_FOUR_DIGITS", lastFourDigits)
        intent.putExtra("EXTRA_FLOW_TYPE", flowType)
        // Started from the view's own context, the one the sheet was inflated with.
        context.startActivity(intent)
    }

    fun hideSheet() {
        // Resets the header first; with false, the title gets no postAction and no label change.
        setHeaderVisible(false)
        // BottomSheetBehavior ignores a request for STATE_HIDDEN while it is not hideable, so this
        // flag must be set before the state.
        behavior.isHideable = true
        behavior.state = STATE_HIDDEN
    }

    /**
     * Copies the measured height into layoutParams, turning the current size into a fixed one. For
     * example, a sheet measured at 600 px gets a height of 600. States other than these two leave
     * the params as they are.
     */
    fun updateHeight(state: Int) {
        when (state) {
            STATE_EXPANDED ->
                layoutParams.height = height

            STATE_COLLAPSED ->
                layoutParams.height = height
        }
    }
    /**
     * Must run once the sheet is inside its CoordinatorLayout, since addBottomSheetCallback below
     * is the first to touch the lazy behavior.
     */
    fun bind(
        component: CpcTransactionsInjector,
        slideAction: CpcTransactionsHistoryActivity.BottomSheetSlideHandler,
        hideOverlayAction: CpcTransactionsHistoryActivity.HideOverlayAction,
        showOverlayAction: CpcTransactionsHistoryActivity.ShowOverlayCallback
    ) {
        // Injection
        component.injectAccountBenefits(this)
        // Set right after injection and before any listener exists, so the presenter's
        // checkNotNull view lookup succeeds on the first click.
        presenter.view = this
        // Click listeners
        binding.actionButton.setOnSafeClickListener(ClickOrCancelAction(this, 1))
        binding.footerButton.setOnSafeClickListener(AccountBenefitsClickAction(this))
        binding.footerLayout.setOnClickListener(AccountBenefitsOverlayClickListener(this, showOverlayAction))

        behavior.addBottomSheetCallback(AccountBenefitsSheetCallback(slideAction, this, hideOverlayAction, showOverlayAction))

        // Shown last, once injection, listeners and callback are in place, so no click reaches an
        // unbound sheet.
        this.show()
    }

}
