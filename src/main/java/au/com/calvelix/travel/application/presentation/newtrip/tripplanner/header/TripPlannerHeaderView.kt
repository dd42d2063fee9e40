package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.SaveTripBinding
import app.functional.getColorCompat
import javax.inject.Inject

/**
 * Custom view for the header on the Trip Planner screen
 *
 * Contains the origin and destination fields and animates swapping them
 */
class TripPlannerHeaderView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), TripPlannerHeaderPresenter.HeaderViewSurface {

    val binding: SaveTripBinding

    // region Lifecycle Methods

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated without attaching and then added by hand, so root is a direct
        // child of this view and the lookups below search only inside it.
        val root = inflater.inflate(R.layout.save_trip, this, false)
        addView(root)

        // Looks up a required child of the inflated layout, failing on the first missing one
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Every ID must resolve; the first missing child throws during construction, so the
        // binding is never partly filled.
        binding = SaveTripBinding(
            root as ConstraintLayout,
            requireView(R.id.trip_planner_header_view_1),
            requireView(R.id.trip_planner_header_view_2),
            requireView(R.id.trip_planner_header_view_3),
            requireView(R.id.trip_planner_header_view_4),
            requireView(R.id.trip_planner_header_view_5),
            requireView(R.id.trip_planner_header_view_6),
            requireView(R.id.trip_planner_header_image_view_1),
            requireView(R.id.trip_planner_header_image_view_2),
            // The view 2131298710 must be present but is not kept in the binding
            requireView<ImageView>(R.id.trip_planner_header_image_view_3).let { requireView<ImageView>(R.id.trip_planner_header_image_1) }
        )
    }

    // endregion

    // region Properties

    @Inject
    lateinit var presenter: TripPlannerHeaderPresenter

    /**
     * Called by ResetTranslationListener when the swap animation ends, before the translations are
     * zeroed. It does nothing unless replaced.
     */
    var animationEndCallback: () -> Unit = {}

    // endregion

    // region Swap Animations

    /**
     * Animator for the origin button to move down
     */
    private val originMoveDownAnimator: ObjectAnimator by lazy {
        // Lazy, so the heights are read once, on first use, and cached. If it is first used before
        // layout, the heights are 0 and the swap moves nothing from then on. Example: button 48px,
        // divider 1px gives a 49px move down.
        ObjectAnimator.ofFloat(
            binding.tripplannerHeaderOriginBtn,
            "translationY",
            binding.tripplannerHeaderOriginBtn.height.toFloat() + binding.divider.height
        )
    }

    /**
     * Animator for the destination button to move up
     */
    private val destinationMoveUpAnimator: ObjectAnimator by lazy {
        // Mirror of the origin move: a 48px button and a 1px divider give -49px, so the two
        // buttons trade places.
        ObjectAnimator.ofFloat(
            binding.tripplannerHeaderDestinationBtn,
            "translationY",
            -binding.tripplannerHeaderDestinationBtn.height.toFloat() + -binding.divider.height
        )
    }

    /**
     * Animator for the origin icon to move down
     */
    private val originIconMoveDownAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(
            binding.iconImage,
            "translationY",
            binding.tripplannerHeaderOriginBtn.height.toFloat() - binding.divider.height
        )
    }

    /**
     * Animator for the destination icon to move up
     */
    private val destinationIconMoveUpAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(
            binding.logoImage,
            "translationY",
            -binding.tripplannerHeaderDestinationBtn.height.toFloat() - -binding.divider.height
        )
    }

    /**
     * Animator to swap the top and bottom views for the fields.
     */
    private val swapAnimatorSet: AnimatorSet by lazy {
        // All four animators start together as one set.
        val animator = AnimatorSet()
        animator.play(originMoveDownAnimator)
            .with(originIconMoveDownAnimator)
            .with(destinationIconMoveUpAnimator)
            .with(destinationMoveUpAnimator)
        // The set's duration applies to every child animator.
        animator.duration = resources.getInteger(R.integer.fields_swap_animation_duration).toLong()
        // Returns all four translations to zero when the set ends.
        animator.addListener(ResetTranslationListener(this))
        animator
    }

    /** The swap animation of the two fields. */
    fun getAnimator(): AnimatorSet = swapAnimatorSet

    //endregion

    override fun setOriginPlaceholder() {
        binding.tripplannerHeaderOriginBtn.setTextColor(context.getColorCompat(R.color.fields_placeholder_text))
    }

    override fun setDestinationPlaceholder() {
        binding.tripplannerHeaderDestinationBtn.setTextColor(context.getColorCompat(R.color.fields_placeholder_text))
    }

    override fun setOriginText(@ColorRes colorRes: Int, text: String, accessibilityText: String) {
        binding.tripplannerHeaderOriginBtn.apply {
            setText(text)
            setTextColor(context.getColorCompat(colorRes))
            contentDescription = accessibilityText
        }
    }

    override fun setDestinationText(@ColorRes colorRes: Int, text: String, accessibilityText: String) {
        binding.tripplannerHeaderDestinationBtn.apply {
            setText(text)
            setTextColor(context.getColorCompat(colorRes))
            contentDescription = accessibilityText
        }
    }

    override fun setOriginImage(@DrawableRes iconResId: Int) {
        binding.iconImage.setImageResource(iconResId)
    }

    override fun setDestinationImage(@DrawableRes iconResId: Int) {
        binding.logoImage.setImageResource(iconResId)
    }

    /**
     * Goes through the presenter's viewSurface, so presenter must be injected and its viewSurface
     * assigned first, or the lateinit access throws.
     */
    fun setLocationPlaceholder(isOrigin: Boolean) {
        if (isOrigin) {
            presenter.viewSurface.setOriginPlaceholder()
        } else {
            presenter.viewSurface.setDestinationPlaceholder()
        }
    }
}
