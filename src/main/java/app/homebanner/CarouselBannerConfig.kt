package app.homebanner

/**
 * One banner of the home carousel as remote config describes it: the template to draw it with and
 * its optional texts, colours, link and image. Only [templateId] is always present.
 */
data class CarouselBannerConfig(
    val templateId: String,
    val category: String?,
    val title: String?,
    val titleColor: String?,
    val description: String?,
    val descriptionColor: String?,
    val textBackgroundColor: String?,
    val iconBackgroundColor: String?,
    val chevronColor: String?,
    val url: String?,
    val imageUrl: String?,
    val promotionId: String?,
    val promotionName: String?
)
