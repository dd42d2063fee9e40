package au.com.calvelix.travel.application.presentation.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.ui.widgets2.RadioSelectionListener

/**
 * A radio group with one button per item and an error line below it. The item of the checked
 * button is [selected].
 */
class RadioGroupWithErrorView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val radioGroup = RadioGroup(context)
    private val errorText = TextView(context)
    private var items: List<T> = emptyList()
    private val buttonIds = mutableListOf<Int>()

    init {
        orientation = VERTICAL
        addView(radioGroup, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        errorText.visibility = View.GONE
        addView(errorText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The item of the checked button, or null when none is checked. */
    val selected: T?
        get() {
            val index = buttonIds.indexOf(radioGroup.checkedRadioButtonId)
            return if (index >= 0) items[index] else null
        }

    /**
     * Replaces the buttons with one per item and checks the one for [selected]. Each button shows
     * the item's title and, when the mappers are given, its icon at the end and a content
     * description of its name, title and subtitle (the subtitle is read, not shown). [onSelected]
     * gets the item of each newly checked button.
     */
    @Suppress("UNCHECKED_CAST")
    fun setOptions(
        items: List<T>,
        selected: T?,
        titleMapper: (T) -> String,
        subtitleMapper: ((T) -> String)?,
        iconMapper: ((T) -> Int)?,
        nameMapper: ((T) -> Int)?,
        onSelected: (T) -> Unit
    ) {
        radioGroup.setOnCheckedChangeListener(null)
        radioGroup.removeAllViews()
        buttonIds.clear()
        this.items = items
        items.forEach { item ->
            val title = titleMapper(item)
            val subtitle = subtitleMapper?.invoke(item)
            val button = RadioButton(context).apply {
                id = View.generateViewId()
                text = title
                iconMapper?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, it(item), 0) }
                if (nameMapper != null || subtitle != null) {
                    contentDescription = listOfNotNull(nameMapper?.let { context.getString(it(item)) }, title, subtitle)
                        .joinToString(", ")
                }
            }
            buttonIds.add(button.id)
            radioGroup.addView(button)
        }
        val selectedIndex = if (selected == null) -1 else items.indexOf(selected)
        if (selectedIndex >= 0) {
            radioGroup.check(buttonIds[selectedIndex])
        }
        // Set after the initial check, so only the user's choices reach onSelected.
        radioGroup.setOnCheckedChangeListener(RadioSelectionListener(this) { onSelected(it as T) })
    }

    /** Same as [setOptions]. */
    fun setItems(
        items: List<T>,
        selected: T?,
        titleMapper: (T) -> String,
        subtitleMapper: ((T) -> String)?,
        iconMapper: ((T) -> Int)?,
        nameMapper: ((T) -> Int)?,
        onSelected: (T) -> Unit
    ) = setOptions(items, selected, titleMapper, subtitleMapper, iconMapper, nameMapper, onSelected)

    /**
     * Puts the group in its error state. The message shows below the buttons; with no message only
     * the state changes.
     */
    fun showError(message: String?) {
        radioGroup.isActivated = true
        errorText.text = message
        errorText.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Leaves the error state and hides the message. */
    fun clearError() {
        radioGroup.isActivated = false
        errorText.text = null
        errorText.visibility = View.GONE
    }

    /** Same as [clearError]. */
    fun clear() = clearError()
}
