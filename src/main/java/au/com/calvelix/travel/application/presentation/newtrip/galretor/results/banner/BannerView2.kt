/*
 * Shows a result banner as a card that switches between a normal and a collapsed container, driven
 * by an injected BannerCardController. Views are inflated and bound in the constructor, but the
 * presenter arrives only when a component is assigned, which also registers this view as the
 * presenter's viewSurface. The controller calls back through the BannerCardView methods to set
 * texts, icons and colour, and to expand, collapse or hide the card. The close and details
 * handlers use the presenter, so component must be set before they run.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.presentation.home.notification.NotificationActivity
import app.binding.ActionPanelBinding2
import app.galretor.internal.GalreTorComponent
import app.functional.getColorCompat
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import app.newtrip.banner.BannerLayoutTask
import resultbanner.BannerType
import app.ui.ResourceProvider
import app.util.DimensionUtils
import javax.inject.Inject

class BannerView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs), BannerCardController.BannerCardView {

    /**
     * A non-null component injects presenter and resourcesSurface before the presenter is given
     * this view; the order matters because presenter is lateinit and stays empty until injection.
     * A null value skips injection, so it only works after an earlier non-null assignment.
     */
    var component: GalreTorComponent? = null
        set(value) {
            field = value
            value?.injectResultBanner(this)
            presenter.viewSurface = this
        }

    @Inject
    lateinit var presenter: BannerCardController

    @Inject
    lateinit var resourcesSurface: ResourceProvider

    lateinit var binding: ActionPanelBinding2

    init {
        bindViews()
    }

    /**
     * Changes one margin of the collapsed container, converting sectionRes with
     * DimensionUtils.dpToPx. TOP replaces only the top margin and BOTTOM only the bottom, keeping
     * the other three. The container's layout params must be FrameLayout.LayoutParams or the cast
     * throws.
     */
    fun applySectionMargin(
        sectionRes: Int,
        section: BannerSection
    ) {
        (binding.depbResultBannerCollapsedContainer.layoutParams as FrameLayout.LayoutParams).apply {
            when (section) {
                BannerSection.TOP -> setMargins(
                    leftMargin,
                    DimensionUtils.dpToPx(sectionRes),
                    rightMargin,
                    bottomMargin
                )
                BannerSection.BOTTOM -> setMargins(
                    leftMargin,
                    topMargin,
                    rightMargin,
                    DimensionUtils.dpToPx(sectionRes)
                )
                else -> {
                }
            }
        }
    }

    /**
     * Inflates action_panel into this card and looks up each required child, failing at once with
     * a NullPointerException naming the missing resource. The found views are packed into binding,
     * then the corner radius and click handlers are set and a BannerLayoutTask is queued.
     */
    private fun bindViews() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.action_panel, this)
        val viewDismissIcon = ViewBindings.findChildViewById<ImageButton>(this, R.id.collapse_icon)
            ?: throw NullPointerException("Missing required view with ID: ${context.resources.getResourceName(R.id.collapse_icon)}")
        val viewExpandedRegion = ViewBindings.findChildViewById<LinearLayout>(this, R.id.content_layout)
            ?: throw NullPointerException("Missing required view with ID: ${context.resources.getResourceName(R.id.content_layout)}")
        val viewFirstButton = ViewBindings.findChildViewById<Button>(this, R.id.first_button)
            ?: throw NullPointerException("Missing required view with ID: ${context.resources.getResourceName(R.id.first_button)}")
        val viewSubtitle = ViewBindings.findChildViewById<TextView>(this, R.id.subtitle_text)
            ?: throw NullPointerException("Missing required view with ID: ${context.resources.getResourceName(R.id.subtitle_text)}")
        val viewTitle = ViewBindings.findChildViewById<TextView>(this, R.id.footer_text)
            ?: throw NullPointerException("Missing required view with ID: ${context.resources.getResourceName(R.id.footer_text)}")
        val viewDetails = ViewBindings.findChildViewById<Button>(this, R.id.second_button)
            ?: throw NullPointerException("Missing required view with ID: ${context.resources.getResourceName(R.id.second_button)}")
        val viewCollapsedRegion = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.action_row)
            ?: throw NullPointerException("Missing required view with ID: ${context.resources.getResourceName(R.id.action_row)}")
        // Required by the layout but not kept in the binding
        val viewCallout = ViewBindings.findChildViewById<LinearLayout>(this, R.id.callout_banner)
            ?: throw NullPointerException("Missing required view with ID: ${context.resources.getResourceName(R.id.callout_banner)}")
        val viewCalloutBtn = ViewBindings.findChildViewById<Button>(this, R.id.callout_btn)
            ?: throw NullPointerException("Missing required view with ID: ${context.resources.getResourceName(R.id.callout_btn)}")
        val viewCalloutLabel = ViewBindings.findChildViewById<TextView>(this, R.id.callout_text)
            ?: throw NullPointerException("Missing required view with ID: ${context.resources.getResourceName(R.id.callout_text)}")
        // Required by the layout but not kept in the binding
        val viewCalloutDivider = ViewBindings.findChildViewById<Guideline>(this, R.id.callout_horizontal_divider)
            ?: throw NullPointerException("Missing required view with ID: ${context.resources.getResourceName(R.id.callout_horizontal_divider)}")
        binding = ActionPanelBinding2(
            this,
            viewDismissIcon,
            viewExpandedRegion,
            viewFirstButton,
            viewSubtitle,
            viewTitle,
            viewDetails,
            viewCollapsedRegion,
            viewCalloutBtn,
            viewCalloutLabel
        )

        // CardView takes its radius in pixels, so 8 dp is converted first.
        radius = DimensionUtils.dpToPx(8).toFloat()

        // Hides the card through the presenter's viewSurface, which is this view once component is
        // set, and only then reports the dismissal to the presenter.
        viewDismissIcon.setOnSafeClickListener {
            presenter.viewSurface.hideDetails()
            presenter.onDismissCallback()
        }

        viewDetails.setOnSafeClickListener {
            // Only departure and notification banners log a details click; other types open the
            // list untracked.
            when (presenter.getBannerType()) {
                BannerType.DEPARTURE -> presenter.analyticsComponent.trackDepartureBannerDetailsClicked()
                BannerType.NOTIFICATION -> presenter.analyticsComponent.trackNotificationBannerDetailsClicked()
                else -> {
                }
            }
            val router = presenter.galreTorRouter
            // putParcelableArrayListExtra needs an ArrayList, so the current disruptions are
            // copied into one as a snapshot at tap time.
            val notifications = ArrayList(router.stateHolder.disruptions.value)
            val activity = router.activity
            // Started from the router's activity rather than from this view's context.
            val intent = Intent(activity, NotificationActivity::class.java)
            intent.putParcelableArrayListExtra("NOTIFICATION_LIST_EXTRA", notifications)
            intent.putExtra("IS_PREFERENCES_DISABLED", true)
            intent.putExtra("IS_HOME_AS_BACK", true)
            activity.startActivity(intent)
        }

        // post defers the task to the view's message queue, so it runs after the hierarchy above
        // is inflated and bound.
        post(BannerLayoutTask(this, 0))

    }

    /**
     * Hides the whole card, not just a details area.
     */
    override fun hideDetails() {
        hide()
    }

    /**
     * After either collapseCard or expandCard, exactly one of the two containers is shown.
     */
    override fun collapseCard() {
        binding.apply {
            depbResultBannerNormalContainer.hide()
            depbResultBannerCollapsedContainer.show()
        }
    }

    override fun expandCard() {
        binding.apply {
            depbResultBannerNormalContainer.show()
            depbResultBannerCollapsedContainer.hide()
        }
    }

    /**
     * Reads from the presenter, so this throws if called before component has been set.
     */
    fun getCurrentState(): BannerState {
        return presenter.state
    }

    override fun hideDetailsButton() {
        binding.depbResultBannerDetailsBtn.hide()
    }

    override fun showDetailsButton() {
        binding.depbResultBannerDetailsBtn.show()
    }

    /**
     * The collapsed title goes to footerText, while setNormalTitleRes writes titleText.
     */
    override fun setCollapsedTitleRes(collapseTitleRes: Int) {
        binding.footerText.setText(collapseTitleRes)
    }

    /**
     * The argument is passed through context.getColorCompat before being applied, not used as a
     * colour directly.
     */
    override fun setCardColor(backgroundColor: Int) {
        setCardBackgroundColor(context.getColorCompat(backgroundColor))
    }

    override fun setNormalCloseIcon(closeIcon: Int) {
        binding.depbResultBannerClose.setImageResource(closeIcon)
    }

    override fun setNormalCloseIconDescriptionRes(@StringRes closeIconDesc: Int) {
        binding.depbResultBannerClose.contentDescription = resources.getString(closeIconDesc)
    }

    override fun setNormalDescriptionRes(@StringRes infoTextRes: Int) {
        binding.subtitleText.setText(infoTextRes)
    }

    override fun setNormalTitleRes(titleRes: Int) {
        binding.titleText.setText(titleRes)
    }

    /**
     * Both titles get the same description so accessibility services read the same text in either
     * state.
     */
    fun setTitleContentDesc(value: String) {
        binding.titleText.contentDescription = value
        binding.footerText.contentDescription = value
    }

    /**
     * Values that getCurrentState returns from the presenter.
     */
    enum class BannerState {
        NORMAL,
        COLLAPSED
    }

    /**
     * Selects which margin applySectionMargin changes.
     */
    enum class BannerSection {
        TOP,
        BOTTOM
    }

}
