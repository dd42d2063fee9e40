/*
 * Gson model of one carousel banner's display properties: texts, colour strings, link, image URL,
 * and analytics and promotion identifiers. It is parsed as the nested properties object of
 * RemoteConfigCarouselBanner, which copies most of these fields into a CarouselBannerConfig.
 */
package app.remoteconfig2

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, because a key absent from the JSON stays null.
 */
data class RemoteCarouselBanner(
    @SerializedName("status")
    val status: Boolean?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("titleColor")
    val titleColor: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("descriptionColor")
    val descriptionColor: String?,
    @SerializedName("textBackgroundColor")
    val textBackgroundColor: String?,
    @SerializedName("iconBackgroundColor")
    val iconBackgroundColor: String?,
    @SerializedName("chevronColor")
    val chevronColor: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("analyticsParameterKey")
    val analyticsParameterKey: String?,
    @SerializedName("promotionId")
    val promotionId: String?,
    @SerializedName("promotionName")
    val promotionName: String?
)
