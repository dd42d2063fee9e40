/*
 * Click callback that ignores the clicked view and runs action on the stored item.
 */
package app.ui.widgets

import android.view.View

class ViewClickAction(private val action: ItemAction, private val item: ClickableItem) : Function1<View, Unit> {
    override fun invoke(view: View) = action(item)
}
