/*
 * Adapts a day toggle to a one-argument callback whose invoke ignores the day passed in and always
 * toggles the stored item.
 */
package app.ui.state

import au.com.calvelix.travel.application.domain.models.DayOfWeek
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.DayOfWeekToggleFunction

class ItemSelectedHandler(
    val onItemSelected: DayOfWeekToggleFunction,
    val item: DayOfWeek
) : (DayOfWeek) -> Unit {

    override fun invoke(it: DayOfWeek) {
        onItemSelected(item)
    }
}
