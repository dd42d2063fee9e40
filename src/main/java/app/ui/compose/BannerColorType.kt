package app.ui.compose

/**
 * Banner categories of the home screen carousel.
 */
class BannerCategories {
    /**
     * Kinds of notification banner, each drawn in its own colours; see [NotificationTypeParser].
     */
    enum class BannerCategory {
        MAINTENANCE,
        EVENT,
        FEATURE_UPDATE,
        ANNOUNCEMENT,
        IMPORTANT,
        INFORMATION,
    }
}

/** The name [NotificationTypeParser] returns [BannerCategories.BannerCategory] under. */
typealias BannerColorType = BannerCategories.BannerCategory
