package au.com.calvelix.travel.application.presentation.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import au.com.calvelix.travel.application.R
import styleable.StyleableAttributes

/**
 * A custom view that displays a button whose style is chosen at runtime.
 */
class DynamicStyleButton
/**
 * Creates an instance of [DynamicStyleButton] from source code
 */
@JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet, 0) {
    /**
     * The types of button that can be dynamically inflated by [DynamicStyleButton].
     */
    enum class ButtonType(val value: Int){
        UNKNOWN(0),
        PRIMARY_CERULEAN(1),
        TEXT_BUTTON(2)
    }

    var button: Button? = null
    var clickListener: OnClickListener? = null

    // Reads the button style and text from the XML attributes
    init {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        val styledAttributes = context.obtainStyledAttributes(
            attributeSet,
            StyleableAttributes.dynamicStyleButton,
            0, 0
        )
        run loop@{
            when {
                styledAttributes.hasValue(1) -> {
                    val buttonStyleValue = styledAttributes.getInt(
                        1, ButtonType.UNKNOWN.value)
                    val buttonType = ButtonType.values().firstOrNull { it.value == buttonStyleValue }
                        ?: ButtonType.UNKNOWN
                    if (buttonType != ButtonType.UNKNOWN) showButton(buttonType)
                }
            }
            when {
                styledAttributes.hasValue(0) -> {
                    styledAttributes.getString(0)?.let { buttonText ->
                        setButtonText(buttonText)
                    }
                }
            }
            styledAttributes.recycle()
        }
    }

    /**
     * Attach button with specific style to frame layout.
     *
     * @param buttonType The button style desired
     * @param text The string to display on the button label
     * @param enabled `true` to attach the saved click listener to the new button
     */
    fun showButton(buttonType: ButtonType, text: String? = null, enabled: Boolean = false) {
        val styleResId: Int = when (buttonType) {
            ButtonType.UNKNOWN -> {
                return
            }
            ButtonType.PRIMARY_CERULEAN -> {
                R.style.D2DButton
            }
            ButtonType.TEXT_BUTTON -> {
                R.style.D2DButton2_TextButton
            }
        }
        val newButtonView = Button(
            ContextThemeWrapper(context, styleResId), null, 0
        )
        button?.let {
            removeViewAt(0)
        }
        addView(newButtonView, 0)
        button = newButtonView
        text?.let { setButtonText(it) }
        if (enabled && button != null) {
            setOnClickListener(clickListener)
        }
    }

    /**
     * Helper function that allows for changing the text associated with an initialized button later
     * in the view's lifecycle.
     *
     */
    fun setButtonText(buttonText: String) {
        button?.let {
            it.text = buttonText
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // save the listener passed in, then set it on the button as well
        clickListener = l
        super.setOnClickListener(l)
        button?.setOnClickListener(clickListener)
    }
}
