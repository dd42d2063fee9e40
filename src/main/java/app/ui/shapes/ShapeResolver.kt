package app.ui.shapes

import app.ui.compose.BannerShape

/**
 * Works out where a banner link leads from its url.
 */
object ShapeResolver {
    /** No url: [BannerShape.NONE]; a web address: [BannerShape.EXTERNAL]; anything else is a deep link into the app. */
    fun resolve(url: String?): BannerShape = when {
        url.isNullOrBlank() -> BannerShape.NONE
        url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true) -> BannerShape.EXTERNAL
        else -> BannerShape.INTERNAL
    }
}
