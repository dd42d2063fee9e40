/*
 * Holds display-ready rows for a notification list, each keeping its source subscription beside
 * formatted text and an icon resource. The sealed parent makes a when over the two row kinds
 * exhaustive; the kinds differ mainly in what their mutable flag means, active or selected.
 */
package app.notification2

import androidx.annotation.DrawableRes

import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails

sealed class NotificationAdapterData {
    /**
     * isActive is a var constructor property, so it can be changed in place and still counts in
     * equals and hashCode.
     */
    data class NotificationTripAdapterData (
    val subscriptionDetails: NotificationSubscriptionDetails,

    @DrawableRes val modeResId: Int,

    val origin: String,

    val destination: String,

    val travellingDays: String,

    val departingTimes: String,

    val contentDesc: String,

    var isActive: Boolean,

    val disableItem: Boolean
    ) : NotificationAdapterData()

    data class NotificationSuggestionAdapterData (
        val subscriptionDetails: NotificationSubscriptionDetails,

        @DrawableRes val modeResId: Int,

        val origin: String,

        val destination: String,

        val travellingDays: String,

        val departingTimes: String,

        val contentDesc: String,

        var isSelected: Boolean,

        val disableItem: Boolean
    ) : NotificationAdapterData()
}
