/*
 * Toggles one day in the view model's configured days and copies the result into state.weekDays;
 * nothing happens when config or its day list is null.
 */
package au.com.calvelix.travel.application.presentation.notification.subscriptionsettings

import au.com.calvelix.travel.application.domain.models.DayOfWeek

/** Bound reference that toggles a day of the week, keeping at least one day selected. */
class DayOfWeekToggleFunction(arity: Int, val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    (DayOfWeek) -> Unit {

    override fun invoke(p0: DayOfWeek) {
        with (receiver as SubscriptionSettingsViewModel) {
            config?.run {
                daysOfWeek?.toMutableList()?.let {
                    if (it.contains(p0)) {
                        // A day is removed only while two or more are selected, so [MON] stays
                        // [MON] when MON is toggled, while [MON, TUE] becomes [TUE].
                        if (it.size >= 2) it.remove(p0)
                    } else {
                        it.add(p0)
                    }
                    config = copy(daysOfWeek = it)
                    state.weekDays.value = config!!.daysOfWeek!!.toList()
                }
            }
        }
    }
}
