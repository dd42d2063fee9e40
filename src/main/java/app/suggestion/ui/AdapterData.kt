/*
 * Defines the two row models built from a SmartNotification, a subscribed trip and a suggested
 * trip, each keeping the source notification with text already formatted for display and for
 * accessibility.
 */
package app.suggestion.ui

import androidx.annotation.DrawableRes
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification

sealed class AdapterData {

    data class SubscriptionAdapterData(
        val suggestionObject: SmartNotification,
        @DrawableRes val modeResId: Int,
        val origin: String,
        val destination: String,
        val travellingDays: String,
        val departingTimes: String,
        val contentDesc: String,
    ) : AdapterData()

    /**
     * Has the same fields as SubscriptionAdapterData plus isSelected. Its suggestionObject may
     * hold a clamped tapOnTimeMax rather than the source value.
     */
    data class SuggestedTripAdapterData(
        val suggestionObject: SmartNotification,
        @DrawableRes val modeResId: Int,
        val origin: String,
        val destination: String,
        val travellingDays: String,
        val departingTimes: String,
        val contentDesc: String,
        val isSelected: Boolean,
    ) : AdapterData()

}
