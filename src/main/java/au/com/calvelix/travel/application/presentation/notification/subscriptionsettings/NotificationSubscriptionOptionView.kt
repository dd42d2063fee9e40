/*
 * Row view that inflates a switch-row layout into itself and fills its two text views from XML
 * attributes. It keeps contentDescription in step with the switch state, giving accessibility
 * services a single spoken label for the row. setup must be called to install the click listener
 * and the first description.
 */
package au.com.calvelix.travel.application.presentation.notification.subscriptionsettings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SwitchRowBinding
import app.functional.setOptionalText
import app.ui.state.SwitchRowClickListener

class NotificationSubscriptionOptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val binding: SwitchRowBinding

    init {
        // Inflating with this as the root attaches the layout's children directly, which is why
        // bind(this) works on the next line.
        LayoutInflater.from(context).inflate(R.layout.view_switch_row, this)
        binding = SwitchRowBinding.bind(this)

        // Index 1 fills secondTextView and index 0 fills firstTextView. getString returns null for
        // an attribute that is not set.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.stySubscriptionOptionViewOption)

        binding.secondTextView.setOptionalText(typedArray.getString(1))
        binding.firstTextView.setOptionalText(typedArray.getString(0))

        // The TypedArray must be recycled once it has been read, and it must not be used after
        // that.
        typedArray.recycle()
    }

    /**
     * Picks the on or off format string from the switch, then fills it with the second text first
     * and the first text second.
     */
    private fun getAccessibilityText(): String {
        return String.format(
            context.getString(
                if (binding.switchCompat.isChecked) {
                    R.string.accessibility_switch_row_on
                } else R.string.accessibility_switch_row_off
            ), binding.secondTextView.text, binding.firstTextView.text
        )
    }

    override fun onPopulateAccessibilityEvent(event: AccessibilityEvent?) {
        // A null event is not a click, so it refreshes the description just like any other
        // non-click event.
        when (event?.eventType) {
            AccessibilityEvent.TYPE_VIEW_CLICKED -> {} // Click events keep the current description
            else -> contentDescription = getAccessibilityText()
        }
        super.onPopulateAccessibilityEvent(event)
    }


    fun setCheckedState(checked: Boolean) {
        // This does not update contentDescription. The new state is spoken only after the next
        // non-click accessibility event or another setup call.
        binding.switchCompat.isChecked = checked
    }

    fun setup(clickHandler: (Boolean) -> Unit) {
        contentDescription = getAccessibilityText()
        val onClickListener = SwitchRowClickListener(this, clickHandler)

        setOnClickListener(onClickListener)
    }
}
