/*
 * Describes a banner ready for display: colours are Compose Color values, the icon is an optional
 * Int id, and heading, title and description are non-null strings.
 */
package app.banner

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
data class BannerItemDto(
    val backgroundColor: Color,
    val enableClick: Boolean,
    val iconId: Int?,
    val heading: String,
    val headingColor: Color,
    val title: String,
    val titleColor: Color,
    val description: String,
    val descriptionColor: Color,
    val chevronColor: Color,
    val url: String?,
    val analyticsKey: String?,
) {
    /**
     * The printed name spells DTO in capitals, unlike the class name, so log searches must match
     * that spelling.
     */
    override fun toString(): String =
        "BannerItemDTO(backgroundColor=$backgroundColor, enableClick=$enableClick, iconId=$iconId, " +
            "heading=$heading, headingColor=$headingColor, title=$title, titleColor=$titleColor, " +
            "description=$description, descriptionColor=$descriptionColor, chevronColor=$chevronColor, " +
            "url=$url, analyticsKey=$analyticsKey)"
}
