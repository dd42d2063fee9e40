package ui

/**
 * Categories a home banner can carry in its remote config, for example "match_start".
 */
enum class NotificationType {
    MATCH,
    MATCH_START,
    LIVE,
    NOTICE_ANNOUNCEMENT,
    LINEUP,
}

/**
 * The category named by this string, ignoring case; null for a missing or unknown category.
 */
fun String?.notificationTypeMapper(): NotificationType? =
    NotificationType.values().firstOrNull { it.name.equals(this, ignoreCase = true) }
