/*
 * Carries one carousel banner's fields as mostly nullable strings, including colours kept as text,
 * along with its template id and index. @Stable marks it for Compose, and subtitle() builds one
 * display line from the title and description.
 */
package app.banner

import androidx.compose.runtime.Stable

@Stable
data class BannerItemCarouselDto(
    val templateId: String,
    val index: Int,
    val promotionId: String?,
    val promotionName: String?,
    val category: String?,
    val textBackgroundColor: String?,
    val iconBackgroundColor: String?,
    val title: String?,
    val titleColor: String?,
    val description: String?,
    val descriptionColor: String?,
    val chevronColor: String?,
    val url: String?,
    val imageUrl: String?,
) {
    /**
     * Null or empty parts are dropped, so title "Sale" with a null description gives "Sale", and
     * both set gives "Sale, Today".
     */
    fun subtitle(): String = listOf(title, description)
        .filterNot { it.isNullOrEmpty() }
        .joinToString(separator = ", ")

    override fun toString(): String =
        "BannerItemCarouselDTO(templateId=$templateId, index=$index, promotionId=$promotionId, " +
            "promotionName=$promotionName, category=$category, textBackgroundColor=$textBackgroundColor, " +
            "iconBackgroundColor=$iconBackgroundColor, title=$title, titleColor=$titleColor, " +
            "description=$description, descriptionColor=$descriptionColor, chevronColor=$chevronColor, " +
            "url=$url, imageUrl=$imageUrl)"
}
