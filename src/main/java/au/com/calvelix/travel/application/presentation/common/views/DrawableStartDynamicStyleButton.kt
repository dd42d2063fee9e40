/*
 * A ConstraintLayout that centres a horizontal LinearLayout container holding an optional start
 * ImageView followed by a TextView. It can also place an arrow divider between the container and
 * the parent's end. The container and text are created lazily with a ContextThemeWrapper over
 * styleResId, so init must read the style attribute before it first touches container. Every child
 * built here is hidden from accessibility, and the spoken text comes from the contentDescription
 * on this view or on the container.
 */
package au.com.calvelix.travel.application.presentation.common.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import au.com.calvelix.travel.application.R
import app.functional.setOptionalImage
import app.functional.setOptionalText
import styleable.StyleableAttributes
import app.util.DimensionUtils

/**
 * A custom view that can display a given drawable, a string, or both always centred inside.
 */
class DrawableStartDynamicStyleButton
/**
 * Creates an instance of [DrawableStartDynamicStyleButton] from source code
 */
@JvmOverloads
constructor(
    context: Context,
    attributesSet: AttributeSet? = null
) : ConstraintLayout(context, attributesSet, 0) {
    /**
     * style resource ID accessed from the inflating activity's current XML file
     */
    private var styleResId: Int = R.style.D2DButton

    // Built on first access of container using styleResId as it stands then, and it adds itself to
    // this layout as a side effect. LayoutParams here resolves to ConstraintLayout.LayoutParams,
    // which is what makes the cast in init hold.
    private val containerLazy: Lazy<LinearLayout> = lazy {
        LinearLayout(ContextThemeWrapper(context, styleResId)).apply {
            id = R.id.button2_container_id
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )

            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            ViewCompat.setAccessibilityDelegate(
                this,
                ContainerAccessibilityDelegate()
            )
            this@DrawableStartDynamicStyleButton.addView(this)
        }
    }
    private val container: LinearLayout
        get() = containerLazy.value

    // Created only when a drawable attribute or setDrawableStart needs it. It is inserted at index
    // 0 so it always precedes the text, and it gets an 8dp end margin by default.
    private val drawableStartLazy: Lazy<ImageView> = lazy {
        ImageView(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    val drawableStartEndPadding = DimensionUtils.convertDpToPx(8)

                    setMargins(
                        0,
                        0,
                        drawableStartEndPadding,
                        0
                    )
                }
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            container.addView(this, 0)
        }
    }
    private val drawableStart: ImageView
        get() = drawableStartLazy.value

    // Appended after any existing child. Clearing the background stops the button style from
    // drawing a second background behind the text.
    private val textViewLazy: Lazy<TextView> = lazy {
        TextView(ContextThemeWrapper(context, styleResId)).apply {
            gravity = Gravity.CENTER
            isClickable = false
            background = null
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

            container.addView(this)
        }
    }
    private val textView: TextView
        get() = textViewLazy.value

    // Null while no divider is shown; set by addDivider and cleared by setDividerVisible(false).
    private var dividerView: View? = null

    init {
        val styledAttributes: TypedArray = context.obtainStyledAttributes(
            attributesSet,
            StyleableAttributes.drawableStartDynamicStyleButton,
            0,
            0
        )
        // set styleResId from attributesSet.styleAttribute
        if (attributesSet != null && attributesSet.styleAttribute != 0) {
            // A style given in the XML style attribute replaces the D2DButton default, and it must
            // be set before the next statement first touches container.
            styleResId = attributesSet.styleAttribute
        }
        // make containerLinearLayout (using lazy to wait styleResId value) and add to ConstraintLayout
        container.layoutParams.let {
            (it as LayoutParams).startToStart = LayoutParams.PARENT_ID
            // Constraining all four sides to the parent centres the container both ways.
            it.endToEnd = LayoutParams.PARENT_ID
            it.topToTop = LayoutParams.PARENT_ID
            it.bottomToBottom = LayoutParams.PARENT_ID
            container.layoutParams = it
        }

        // Each block is guarded by hasValue. Indices 3, 5 and 4 each create drawableStart on their
        // own, so a tint or margin alone still adds an empty ImageView.
        if (styledAttributes.hasValue(3)) {
            // set drawable start
            drawableStart.setImageDrawable(styledAttributes.getDrawable(3))
        }
        if (styledAttributes.hasValue(5)) {
            // Because hasValue(5) was checked, the fallback colour is not used. The resource is
            // resolved to a ColorStateList with no theme.
            styledAttributes.getResourceId(
                5,
                R.color.cpc_existing_cards_default_background
            ).apply {
                // set icon tint
                drawableStart.imageTintList =
                    styledAttributes.resources.getColorStateList(
                        this,
                        null
                    )
            }
        }

        if (styledAttributes.hasValue(4)) {
            drawableStart.let {
                (it.layoutParams as LinearLayout.LayoutParams).apply {
                    // The dimension at index 4 replaces the default 8dp end margin on the existing
                    // params object; since this runs before the first layout, no reassignment is
                    // needed.
                    styledAttributes.getDimensionPixelOffset(
                        4,
                        0
                    ).apply {
                        setMargins(
                            0,
                            0,
                            this, // right end with padding
                            0
                        )
                    }
                }
            }
        }
        if (styledAttributes.hasValue(0)) {
            // Index 0 sets the text and also this view's contentDescription, which addDivider
            // later extends.
            styledAttributes.getString(0).let {
                // set text and content description for accessibility
                textView.text = it
                contentDescription = it
            }
        }
        if (styledAttributes.hasValue(2)) {
            // Applied after the themed construction, so it overrides the style's text attributes.
            textView.setTextAppearance(
                styledAttributes.getResourceId(
                    2,
                    R.style.TextBody1
                )
            )
        }
        if (styledAttributes.hasValue(1)) {
            // Set after the appearance, so this colour wins over any colour in the appearance.
            textView.setTextColor(
                styledAttributes.resources.getColorStateList(styledAttributes
                    .getResourceId(
                        1,
                        R.color.cpc_existing_cards_default_background
                    ), null)
            )
        }
        if (styledAttributes.hasValue(6) &&
            styledAttributes.getBoolean(6, false)
        ) {
            // Deferred through container.post, so the divider and its hint are added after init
            // finishes, following the description set from index 0.
            container.post { addDivider() }
        }
        styledAttributes.recycle()
    }

    // An extension inside the private companion, so it can reach the private container and
    // dividerView of the instance it is called on.
    private companion object {
        /**
         * Adds arrow divider view at the end of the button
         */
        private fun DrawableStartDynamicStyleButton.addDivider() {
            // An 8dp square whose start sits at the container's end and whose end sits at the
            // parent's end, drawn with the arrow drawable.
            dividerView = View(context).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    DimensionUtils.convertDpToPx(8),
                    DimensionUtils.convertDpToPx(8)
                ).apply {
                    startToEnd = container.id
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                background = AppCompatResources.getDrawable(context, R.drawable.bottom_navigation_arrow)
                // View has no addView, so this call goes to the enclosing
                // DrawableStartDynamicStyleButton, which then hosts the divider.
                addView(this)
            }
            // Appends ", " plus the details hint; for example, a description of "Pay" becomes
            // "Pay, " followed by the hint. Each call appends again.
            contentDescription =
                contentDescription.toString() + ", " + resources.getString(R.string.accessibility_hint_details)
        }
    }

    /**
     * Sets the content that will be displayed in the button.
     *
     * @param text the text displayed in the button
     */
    fun setText(text: String?) {
        // The description goes on the container, whereas the XML text sets it on this outer view.
        textView.setOptionalText(text)
        container.contentDescription = text
    }

    /**
     * Sets the enabled/disabled state of the button.
     *
     * @param buttonEnabled `true` to enable, `false` to disable
     */
    fun setButtonEnabled(buttonEnabled: Boolean) {
        // Only the container's enabled state changes; this outer layout is left as it was.
        container.isEnabled = buttonEnabled
    }

    /**
     * Sets the start button drawable resource.
     *
     * @param drawable drawable resource
     */
    fun setDrawableStart(@DrawableRes drawable: Int?) {
        // Creates drawableStart on first use even when the resource is null.
        drawableStart.setOptionalImage(drawable)
    }

    /**
     * @param dividerVisible true if divider (arrow) visible (at right end) of button
     */
    fun setDividerVisible(dividerVisible: Boolean) {
        // A divider is added only when none is held; a true value while one exists does nothing.
        if (dividerView == null && dividerVisible) {
            // add divider if previously not added
            container.post { addDivider() }
        } else if (!dividerVisible) {
            // remove divider
            contentDescription = textView.text
            // Resetting the description to the plain text drops the hint that addDivider appended.
            removeView(dividerView)
            dividerView = null
        }
    }
}
