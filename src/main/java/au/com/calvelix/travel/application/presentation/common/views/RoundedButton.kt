/*
 * Wraps either a text Button or an icon ImageButton in a CardView with rounded corners. Which one
 * is used depends on whether a text attribute is given. Size, colours, icon and accessibility
 * settings come from styled attributes. The card itself is hidden from accessibility services, and
 * the public setters forward to the inner button, which is the view users interact with.
 */
package au.com.calvelix.travel.application.presentation.common.views

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.cardview.widget.CardView
import app.functional.setAccessibilityLabel
import styleable.StyleableAttributes

open class RoundedButton : CardView {

    val button: View

    /**
     * There is only a constructor that takes attrs, because every setting is read from styled
     * attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.RoundedRectangularFloatingActionButton, 0, 0)

        // If the size attribute is unset, it is 0, which gives a zero radius and a 0×0 button.
        val buttonSize = typedArray.getDimension(5, 0f)
        val backgroundColor = typedArray.getColor(
            2,
            context.resources.getColor(android.R.color.transparent)
        )
        val buttonText = typedArray.getString(6)
        val textColor = typedArray.getColor(
            7,
            context.resources.getColor(R.color.external_link_text)
        )
        val contentDescription =
            typedArray.getString(3)
        val icon = typedArray.getDrawable(
            4
        )
        val importance = typedArray.getInt(0, 0)
        val actionAccessibilityLabel = typedArray.getString(1)

        // Half the size gives fully rounded ends, e.g. size 56px gives radius 28.
        radius = buttonSize / 2
        // 16 is divided by screen density and truncated, so density 2.0 gives 8, 2.625 gives 6 and
        // 3.0 gives 5.
        elevation = (16 / Resources.getSystem().displayMetrics.density).toInt().toFloat()
        preventCornerOverlap = true
        setCardBackgroundColor(backgroundColor)
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        // With text present, a Button with a transparent background is used; otherwise an
        // ImageButton uses the icon as its background, which is null if the icon is unset.
        button = if (buttonText != null) {
            Button(context, null, 0, R.style.Widget_RoundedButton).apply {
                text = buttonText
                gravity = Gravity.CENTER
                setTextColor(textColor)
                background = context.getDrawable(android.R.color.transparent)
            }
        } else {
            ImageButton(context).apply {
                background = icon
            }
        }

        button.layoutParams = FrameLayout.LayoutParams(
            buttonSize.toInt(),
            buttonSize.toInt()
        )

        // This is the raw attribute int, and the default 0 equals
        // IMPORTANT_FOR_ACCESSIBILITY_AUTO.
        button.importantForAccessibility = importance

        // The button's description is only overwritten when the attribute is present.
        contentDescription?.let { value ->
            button.contentDescription = value
        }

        button.setAccessibilityLabel(actionAccessibilityLabel)

        addView(button)

        typedArray.recycle()
    }

    fun setAccessibilityClickAction(text: String) {
        button.setAccessibilityLabel(text)
    }

    fun setContentDescription(text: String) {
        button.contentDescription = text
    }

    /**
     * Clicks go to the inner button, which covers the card at the given size.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        button.setOnClickListener(l)
    }

    /**
     * This does nothing when the inner view is an ImageButton.
     */
    fun setText(text: String) {
        (button as? Button)?.apply { this.text = text }
    }
}
