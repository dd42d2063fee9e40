/*
 * Shows a card-style banner that inflates its own layout and fills the illustration, title and
 * body from XML attributes. It starts with both action buttons, the chevron and the close button
 * gone. Callers then turn parts on: setChevronClickHandler makes the whole card clickable and
 * shows the chevron, setUpDismissAction shows the close button, and setIllustration swaps the
 * image and its constraints. For accessibility, the card is read as one button whose description
 * joins the title and body, plus the extra label when shouldAnnounceExtraLabel is set.
 */
package au.com.calvelix.travel.application.presentation.home

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import au.com.calvelix.travel.application.R
import binding.HomeBannerCardBinding
import app.functional.setOnSafeClickListener
import app.functional.setOptionalImage
import app.functional.setOptionalText
import app.functional.setVisibleOrGone
import app.functional.show
import app.util.parseColorOrNull
import kotlin.reflect.jvm.jvmName

@StabilityInferred(parameters = 0)
class HomeBannerCardView(context: Context, attributeSet: AttributeSet?) :
    CardView(context, attributeSet) {

    /**
     * Inflated with this card as the parent, so the banner's child views sit directly inside the
     * card, and every other member reaches them through this binding.
     */
    val binding = HomeBannerCardBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this
    )
    /**
     * When true, getContentDescription puts extraLabel's text between the title and the body.
     * setBannerExtraLabel does not set this flag, so callers must set it separately.
     */
    var shouldAnnounceExtraLabel: Boolean = false

    init {
        cardElevation = 0F

        // Setting the background resource resets the padding, so it is restored afterwards
        val paddingTop = paddingTop
        val paddingBottom = paddingBottom
        val paddingLeft = paddingLeft
        val paddingRight = paddingRight

        setBackgroundResource(R.drawable.background_home_banner_card)

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

        // The TypedArray is read once for the three content attributes and must be recycled at the
        // end. A missing illustration attribute gives resource id 0 and missing strings give null,
        // and these go to the optional setters.
        with(context.obtainStyledAttributes(attributeSet, R.styleable.HomeBannerCardView, 0, 0)) {
            binding.homeBannerIllustration.setOptionalImage(
                getResourceId(R.styleable.HomeBannerCardView_illustration, 0)
            )

            binding.homeBannerTitle.setOptionalText(
                getString(R.styleable.HomeBannerCardView_bannerTitle)
            )

            binding.homeBannerBody.setOptionalText(
                getString(R.styleable.HomeBannerCardView_bodyText)
            )

            // Every optional control starts gone, so an action only appears after a setter below
            // shows it.
            listOf(
                binding.homeBannerPrimaryAction,
                binding.homeBannerSecondaryAction,
                binding.homeBannerRightChevron,
                binding.homeBannerCloseBtn
            ).forEach { it.setVisibleOrGone(false) }

            recycle()
        }
    }

    /**
     * Example: title "Save" and body "Add a card" give "Save, Add a card" when the flag is false.
     */
    override fun getContentDescription(): CharSequence {
        return if (shouldAnnounceExtraLabel) {
            "${binding.homeBannerTitle.text}, ${binding.extraLabel.text} ," +
                    "${binding.homeBannerBody.text}"
        } else {
            "${binding.homeBannerTitle.text}, ${binding.homeBannerBody.text}"
        }
    }

    /**
     * Reported as a Button, so accessibility services treat the whole card as one actionable
     * control.
     */
    override fun getAccessibilityClassName(): CharSequence = Button::class.jvmName

    fun setIllustration(
        @DrawableRes illustration: Int,
        @DimenRes marginStart: Int?,
        @DimenRes marginEnd: Int?,
        @Dimension width: Int?
    ) {
        // If the drawable cannot be resolved, the illustration view is hidden rather than shown
        // empty.
        val drawable = AppCompatResources.getDrawable(context, illustration)
        with(binding.homeBannerIllustration) {
            drawable?.also {
                setImageDrawable(it)
                setVisibleOrGone(true)
            } ?: setVisibleOrGone(false)
        }

        // Replaces the layout params entirely on each call, so margins from an earlier call are
        // dropped. A null width falls back to WRAP_CONTENT. The image is pinned top, bottom and
        // start to illustrationConstraintLayout, and its end to the start of
        // homeBannerBodyContainer.
        binding.homeBannerIllustration.layoutParams = ConstraintLayout.LayoutParams(
            width ?: ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).also {
            it.apply {
                it.topToTop = R.id.illustrationConstraintLayout
                it.bottomToBottom = R.id.illustrationConstraintLayout
                it.startToStart = R.id.illustrationConstraintLayout
                it.endToStart = R.id.homeBannerBodyContainer
                if (marginStart != null) {
                    // Margins arrive as dimension resource ids and are converted to pixels here,
                    // while width is already in pixels. A null margin keeps the fresh params'
                    // default.
                    it.marginStart = context.resources.getDimensionPixelSize(marginStart)
                }
                if (marginEnd != null) {
                    it.marginEnd = context.resources.getDimensionPixelSize(marginEnd)
                }
            }
        }
    }

    fun setChevronClickHandler(clickHandler: () -> Unit) {
        // The listener goes on the card itself, not on the chevron view, so a tap anywhere on the
        // banner runs the handler.
        setOnSafeClickListener { clickHandler.invoke() }

        binding.homeBannerRightChevron.setVisibleOrGone(true)
    }

    fun setTitle(title: String) {
        binding.homeBannerTitle.setOptionalText(title)
    }

    fun setUpDismissAction(onDismiss: (() -> Unit)?) {
        with(binding.homeBannerCloseBtn) {
            setVisibleOrGone(true)
            // The close label is looked up by id and shown only if the inflated layout contains
            // it.
            this@HomeBannerCardView.findViewById<View>(R.id.homeBannerCloseLabel)?.setVisibleOrGone(true)
            // Tapping close hides the whole banner first and then runs onDismiss. If onDismiss is
            // null, the tap only hides the banner.
            setOnSafeClickListener {
                this@HomeBannerCardView.setVisibleOrGone(false)
                onDismiss?.invoke()
            }
        }
    }


    fun setBannerExtraLabel(labelText: String) {
        // Shows the label but leaves shouldAnnounceExtraLabel unchanged.
        with(binding.extraLabel) {
            text = labelText
            show()
        }
    }

    private fun setChevronColour(colorHexString: String) {
        colorHexString.parseColorOrNull()?.toInt()?.let { colour ->
            ImageViewCompat.setImageTintList(binding.homeBannerRightChevron, ColorStateList.valueOf(colour))
        }
    }

    companion object {
        /**
         * Declared as an extension inside the companion, so callers need the companion in scope to
         * use it. It fixes the start margin to spacing_medium5 and passes the other values
         * through.
         */
        fun HomeBannerCardView.setIllustrationWithDefaults(
            @DrawableRes drawableRes: Int,
            marginEnd: Int? = null,
            maxImageSize: Int? = null,
        ) = setIllustration(
            drawableRes,
            R.dimen.spacing_medium5,
            marginEnd,
            maxImageSize,
        )
    }
}
