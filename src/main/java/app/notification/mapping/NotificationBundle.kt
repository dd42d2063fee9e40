/*
 * Turns a set of enabled notification message types into a Bundle of on/off flags, plus an action
 * name chosen from the settings mode.
 */
package app.notification.mapping

import app.functional.toBundle
import android.os.Bundle
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails.NotificationMessageType
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig.Mode
import java.util.EnumSet

/**
 * Each type with a key gets an entry, so a type not in the set reads "off" instead of being
 * absent. For example, {INCIDENT} in EDIT mode gives incident=on, daily_status, disruption and
 * access off, and action=update.
 */
fun EnumSet<NotificationSubscriptionDetails.NotificationMessageType>.toBundle(mode: Mode): Bundle {
    val notificationMap: MutableMap<String, String> = mutableMapOf()

    for (notificationMessageType: NotificationSubscriptionDetails.NotificationMessageType in NotificationMessageType.entries) {

        val mapped: String = if (contains(notificationMessageType)) "on" else "off"

        // A type with no key listed here is skipped and adds no entry.
        when (notificationMessageType) {
            NotificationSubscriptionDetails.NotificationMessageType.DAILY_UPDATE -> notificationMap["daily_status"] = mapped
            NotificationSubscriptionDetails.NotificationMessageType.INCIDENT -> notificationMap["incident"] = mapped
            NotificationSubscriptionDetails.NotificationMessageType.DISRUPTION -> notificationMap["disruption"] = mapped
            NotificationSubscriptionDetails.NotificationMessageType.LIFT_ESCALATOR -> notificationMap["access"] = mapped
            else -> {}
        }
    }

    // Add Action
    notificationMap["action"] = when (mode) {
        // Any mode other than EDIT or ADD_RETURN falls back to "add".
        Mode.EDIT -> "update"
        Mode.ADD_RETURN -> "addreturn"
        else -> "add"
    }

    return notificationMap.toBundle()
}
