package app.ui.compose

/**
 * Utility to parse notification type values into BannerColorType enum.
 */
object NotificationTypeParser {

    /**
     * Parse string type to BannerColorType enum.
     *
     * Supported types (case-insensitive):
     * - "maintenance" → MAINTENANCE
     * - "event" → EVENT
     * - "feature_update" → FEATURE_UPDATE
     * - "announcement" → ANNOUNCEMENT
     * - "important" → IMPORTANT
     * - null or unknown → INFORMATION (default)
     *
     * @param type Raw type string
     * @return Parsed BannerColorType enum
     */
    fun parseType(type: String?): BannerColorType {
        // lowercase() uses the root locale, so matching ignores device language; whitespace is not
        // trimmed, so " event " falls through to INFORMATION.
        return when (type?.lowercase()) {
            "maintenance" -> BannerColorType.MAINTENANCE
            "event" -> BannerColorType.EVENT
            "feature_update" -> BannerColorType.FEATURE_UPDATE
            "announcement" -> BannerColorType.ANNOUNCEMENT
            "important" -> BannerColorType.IMPORTANT
            else -> BannerColorType.INFORMATION
        }
    }
}
