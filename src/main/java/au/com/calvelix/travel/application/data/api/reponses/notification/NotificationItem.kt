package au.com.calvelix.travel.application.data.api.reponses.notification

import com.google.gson.annotations.SerializedName

/**
 * Represents the content of a notification.
 */
data class NotificationItem(

    /**
     * The unique identifier of the notification.
     */
    @SerializedName("id")
    val id: Int?,

    /**
     * The title of the notification.
     */
    @SerializedName("title")
    val title: String?,

    /**
     * The descriptive message body of the notification.
     */
    @SerializedName("body")
    val body: String?,

    /**
     * The timestamp of the notification's last update.
     */
    @SerializedName("updatedTimestamp")
    val updatedTimeStamp: String?

)
