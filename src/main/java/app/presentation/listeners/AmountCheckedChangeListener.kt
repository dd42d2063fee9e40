/*
 * Keeps exactly one top-up amount checkbox checked within the selector, reports the chosen amount,
 * moves the indicator icon under it and rewrites the message text below. The selector's `selected`
 * flag acts as a re-entrancy guard. While it is true, check changes that this code makes on other
 * checkboxes, and the events they fire back into their listeners, skip all work. When the user
 * unchecks the current box, it is checked again, so an amount always stays picked.
 */
package app.presentation.listeners

import android.widget.CheckBox
import android.widget.CompoundButton
import app.format.boldSpan
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpAmountSelectorView
import java.math.BigDecimal

class AmountCheckedChangeListener(
    private val amountSelector: TopUpAmountSelectorView,
    private val index: Int,
    private val onAmountSelected: (BigDecimal, Boolean) -> Unit,
    private val amount: BigDecimal,
    private val selected: Boolean,
    private val checkBox: CheckBox,
    private val formattedMinBalance: String
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Nested events raised while this listener is changing other boxes see the flag set and
        // return at once.
        if (!amountSelector.selected) {
            if (isChecked) {
                amountSelector.selected = true
                with(amountSelector.binding) {
                    // Collects every child index except this listener's own. For example, with 4
                    // children and index 2 the list is [0, 1, 3]. The local `index` shadows the
                    // field, which is why the field is reached through the labelled `this`.
                    amountContainer.childCount.let { count ->
                        var index = 0
                        val result = ArrayList<Int>()
                        while (index < count) {
                            if (index != this@AmountCheckedChangeListener.index) {
                                result.add(index)
                            }
                            index++
                        }
                        result
                    }.forEach { childIndex ->
                        amountContainer.getChildAt(childIndex)
                            .let {
                                // Children that are not CheckBoxes, such as spacers, are left
                                // untouched.
                                if (it is CheckBox) {
                                    it.isChecked = false
                                }
                            }
                    }
                    // The flag is cleared before the callback so that the next tap by the user is
                    // handled normally.
                    amountSelector.selected = false
                    onAmountSelected(amount, selected)
                    // ViewActionRunnable later reads this position to check the same child again.
                    amountSelector.selectedIndex = index
                    amountContainer.getChildAt(index).apply {
                        // Centres the icon horizontally over the chosen child. With x=100,
                        // width=80 and an icon width of 20, the icon's x is 100+40-10=130.
                        iconView.x =
                            x + (width / 2.0f) - (iconView.width / 2.0f)
                    }
                    checkBox.text.toString().let { checkboxText ->
                        textView.text =
                            if (selected) {
                                val initialDialogMessage = amountSelector.resources.getString(
                                    R.string.auto_top_up_enabling_with_top_up_dialog_message_part_1,
                                    checkboxText
                                )
                                val secondaryDialogMessage = amountSelector.resources.getString(
                                    R.string.auto_top_up_enabling_with_top_up_dialog_message_part_2,
                                    formattedMinBalance
                                )
                                // Only the first sentence is bolded: the span runs from 0 to its
                                // length, and the second part follows after one space.
                                boldSpan(
                                    0,
                                    initialDialogMessage.length,
                                    "$initialDialogMessage $secondaryDialogMessage"
                                )
                            } else {
                                // When `selected` is false, a single string takes both the
                                // checkbox text and the minimum balance.
                                amountSelector.resources.getString(
                                    R.string.auto_top_up_skip_top_up_dialog_message_part_1,
                                    checkboxText,
                                    formattedMinBalance
                                )
                            }
                    }
                }
            } else {
                // Sets the guard before checking the box again, so the event this raises is
                // ignored, and clears it afterwards.
                amountSelector.selected = true
                button.isChecked = true
                amountSelector.selected = false
            }
        }
    }
}
