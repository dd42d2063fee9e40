package app.ui.widgets2

import android.widget.RadioGroup
import au.com.calvelix.travel.application.presentation.common.views.RadioGroupWithErrorView

/**
 * A listener which is invoked when the check status change in a [RadioGroupWithErrorView]
 *
 * @property radioGroup [RadioGroupWithErrorView] which is observed
 * @property selectionCallback the callback to be invoked when selection change
 */
class RadioSelectionListener(
    private val radioGroup: RadioGroupWithErrorView<*>,
    private val selectionCallback: (Any) -> Unit
) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(
        group: RadioGroup?,
        checkedId: Int
    ) {
        // group and checkedId are not used. The callback runs only when radioGroup.selected is
        // non-null.
        radioGroup.selected?.let {
            selectionCallback(it)
        }
    }
}
