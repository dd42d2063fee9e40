/*
 * Shows between one and six checkable top-up choices that behave as a single-choice group: exactly
 * one box stays checked once items are set. setItems inflates the layout matching the item count,
 * labels each box and checks the remembered index. A shared change listener unchecks the other
 * boxes and reports the new position. The selected index is saved with the view state, and a
 * restored index is kept only for the next setItems call.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.topup

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import au.com.calvelix.travel.R
import app.ui.widget.BaselineShiftSpan
import app.ui.widget.EditAction
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import kotlin.math.min

/**
 * Lets a data binding layout set the listener through the onSelectionChanged attribute by calling
 * setSelectionChangeListener.
 */
@BindingMethods(
    BindingMethod(
        type = TopUpSelectorView::class,
        attribute = "onSelectionChanged",
        method = "setSelectionChangeListener"
    )
)
class TopUpSelectorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface SelectionListener {
        fun onSelectionChanged(position: Int)
    }

    companion object {
        // Layout to inflate for each item count, from one to six items
        private val layoutIds = intArrayOf(
            R.layout.essential_top_up_selector,
            R.layout.essential_5_top_up_selector,
            R.layout.essential_6_top_up_selector,
            R.layout.essential_7_top_up_selector,
            R.layout.essential_8_top_up_selector,
            R.layout.essential_9_top_up_selector
        )

        /**
         * Looked up in the inflated layout in item order, so the box for item i must carry the
         * i-th id.
         */
        private val checkBoxIds = intArrayOf(
            R.id.topup1,
            R.id.topup2,
            R.id.topup3,
            R.id.topup4,
            R.id.topup5,
            R.id.topup6
        )
    }

    /**
     * True while this class changes boxes itself, so those changes skip the selection logic below.
     */
    private var suppressChange = false
    private var itemCount: Int = 0
    private var selectedIndex = 0
    private val checkBoxes = ArrayList<CheckBox>(6)
    /**
     * Set by onRestoreInstanceState so the next setItems keeps the restored index instead of
     * resetting it to 0.
     */
    private var hasRestoredSelection = false

    var selectionListener: SelectionListener? = null

    private val checkedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (suppressChange) {
                return
            }

            // Unchecking the selected box is reversed at once, so tapping it again changes nothing
            // and the listener is not called.
            if (!isChecked) {
                // One item must be selected
                suppressChange = true
                buttonView.isChecked = true // Re-check
                suppressChange = false
                return
            }

            val position = buttonView.tag as Int

            // Without the flag, each programmatic uncheck would reach the branch above and check
            // its box again.
            suppressChange = true
            for (i in 0 until itemCount) {
                if (i != position) {
                    checkBoxes[i].isChecked = false
                }
            }
            suppressChange = false

            // This also runs when setItems checks the starting box, provided that box was
            // unchecked, so the listener learns the initial position.
            selectionListener?.onSelectionChanged(position)
            selectedIndex = position
        }
    }

    /**
     * Null or empty input leaves the view with no children and no boxes.
     */
    fun setItems(items: Array<CharSequence>?) {
        removeAllViews()
        checkBoxes.clear()
        if (items == null || items.isEmpty()) {
            return
        }

        if (hasRestoredSelection) {
            // The restored selection is used for this load only
            hasRestoredSelection = false
        } else {
            selectedIndex = 0
        }

        // The layout is picked from the lookup array by the number of items
        itemCount = min(items.size, 6) // Max of 6 items
        val layoutId = layoutIds[itemCount - 1]
        inflate(context, layoutId, this)

        for (i in 0 until itemCount) {
            val item = items[i]
            val checkBox: CheckBox = findViewById<CheckBox>(checkBoxIds[i])
                    ?: throw IllegalStateException("Can't find requested CheckBox, is the right layout inflated?")

            val itemText: SpannableString = SpannableString(item)

            // Align the first character to the top
            itemText.setSpan(BaselineShiftSpan(EditAction.TOP), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            checkBox.text = itemText
            // The listener reads this tag back as the position.
            checkBox.tag = i

            checkBox.setOnCheckedChangeListener(checkedChangeListener)
            checkBoxes.add(checkBox)
        }

        // A restored index past the new count leaves every box unchecked; for example, index 5
        // with 3 items checks nothing.
        if (selectedIndex < itemCount) {
            checkBoxes[selectedIndex].isChecked = true
        }
    }

    fun setSelectionChangeListener(listener: SelectionListener?) {
        selectionListener = listener
    }

    /**
     * The index is wrapped only when the superclass returns a state to wrap.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        superState?.let {
            val savedState = SavedState(superState)
            savedState.selectedIndex = selectedIndex
            return savedState
        }
        return superState
    }

    /**
     * The index is only stored here; no box is checked until the next setItems.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? SavedState
        if (savedState == null) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(savedState.superState)
        selectedIndex = savedState.selectedIndex
        hasRestoredSelection = true
    }

    class SavedState : BaseSavedState {
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                val savedState = SavedState(parcel)
                // This must read in the order writeToParcel writes: superclass fields first, then
                // the index.
                savedState.selectedIndex = parcel.readInt()
                return savedState
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        var selectedIndex: Int = 0

        constructor(state: Parcelable) : super(state)

        constructor(parcel: Parcel) : super(parcel)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedIndex)
        }
    }
}
