package au.com.calvelix.travel.application.domain.models.notification

/**
 * Each status carries an explicit number that is not its ordinal, so getStatus matches on value
 * and reordering entries does not change lookup, but editing a number does.
 */
enum class NotificationStatus(
    val value: Int
) {
    /**
     * Notification status that represents the notification being displayed to the commuter.
     */
    ACTIVE(0),

    /**
     * Notification status indicating that the notification has been replaced by another
     * notification.
     */
    SUPERSEDED(1),

    /**
     * Notification status that represents the notification has not yet become active.
     */
    PENDING(2),

    /**
     * Notification status that represents the notification has expired.
     */
    EXPIRED(8),

    /**
     * Notification status that represents the notification being archived?
     */
    ARCHIVED(10),

    /**
     * Notification status that represents the notification is auto archived?
     */
    AUTO_ARCHIVED(11),

    /**
     * Notification status that represents the notification was deleted?
     */
    DELETED(20),

    /**
     * The [NotificationStatus] value was null or wasn't recognized.
     */
    UNKNOWN(-1);

    companion object {
        /**
         * Returns a [NotificationStatus] based on the value provided.
         *
         * @param value The number value of the notification status.
         *
         * @return The [NotificationStatus] based on the value provided. If a
         * corresponding [NotificationStatus] cannot be found the [UNKNOWN] notification will be
         * returned.
         */
        fun getStatus(value: Int?): NotificationStatus {
            // Both a null input and an unmatched number give UNKNOWN: 8 gives EXPIRED, while 3 or
            // null give UNKNOWN. Passing -1 also gives UNKNOWN.
            return value?.let {
                NotificationStatus.values().firstOrNull { status -> status.value == value }
                    ?: UNKNOWN
            } ?: UNKNOWN
        }
    }

}
