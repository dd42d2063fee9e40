/*
 * A horizontal icon-and-label view inflated from ImageTextBinding and set up from the
 * animateLabelIconView styleable attributes. startAnimation runs two animator sets built lazily by
 * the show and hide factories. A global layout listener is given the view, and accessibility
 * services are told it is a Button.
 */
package au.com.calvelix.travel.application.presentation.common.views

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import app.binding.ImageTextBinding
import styleable.StyleableAttributes
import app.ui.widgets2.HideAnimationFactory
import widgets.LabelIconLayoutListener
import app.ui.widgets2.ShowAnimationFactory

class AnimateLabelIconView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {
    val binding: ImageTextBinding = ImageTextBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this
    )
    // lazy takes the factory as its initializer, so each AnimatorSet is built on first access,
    // which happens in startAnimation.
    private val rollInAnimation: AnimatorSet by lazy(HideAnimationFactory(this))
    private val rollOutAnimation: AnimatorSet by lazy(ShowAnimationFactory(this))
    var displayState = 0
    var animationState = 0
    init {
        with(binding) {
            val typedArray = context.obtainStyledAttributes(
                attrs, StyleableAttributes.animateLabelIconView, 0, 0
            )
            icon.setImageDrawable(
                typedArray.getDrawable(1)
            )

            // The dimension at index 5 serves as the icon's start padding and also, below, as the
            // label's end padding.
            icon.setPaddingRelative(
                typedArray.getDimension(5, 0f).toInt(),
                0,
                0,
                0
            )

            // The label is shown only when a string is present at index 4; otherwise it is GONE
            // and only the icon remains.
            typedArray.getString(4)?.let {
                label.text = it
                label.visibility = VISIBLE
            } ?: run {
                label.visibility = GONE
            }

            label.setTextAppearance(
                typedArray.getResourceId(3, 0)
            )
            label.setTextColor(
                typedArray.getColor(2, 0)
            )
            label.setPaddingRelative(
                typedArray.getDimension(0, 0f).toInt(),
                0,
                typedArray.getDimension(5, 0f).toInt(),
                0
            )
            gravity = Gravity.CENTER_VERTICAL
            typedArray.recycle()
            viewTreeObserver.addOnGlobalLayoutListener(LabelIconLayoutListener(this@AnimateLabelIconView))
        }

    }

    // rollOutAnimation plays first, and rollInAnimation starts 2000 ms after it ends. The delay is
    // set on the shared rollIn set itself, so it stays on that set across calls.
    fun startAnimation(){
        AnimatorSet().apply {
            play(rollOutAnimation).before(rollInAnimation.apply { startDelay = 2000L})
            start()
        }
    }

    // Accessibility services announce this layout as a button rather than a LinearLayout.
    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }
}
