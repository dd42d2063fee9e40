/*
 * Gson wrapper pairing a carousel template id with an optional nested properties object, which
 * toCarouselBanner flattens into a CarouselBannerConfig.
 */
package app.remoteconfig2

import app.homebanner.CarouselBannerConfig
import com.google.gson.annotations.SerializedName

data class RemoteConfigCarouselBanner(
    @SerializedName("templateId")
    val templateId: String,
    @SerializedName("properties")
    val properties: RemoteCarouselBanner?
) {
    /**
     * If properties is null, every copied field becomes null. The status and analyticsParameterKey
     * fields are not passed on.
     */
    fun toCarouselBanner(): CarouselBannerConfig {
        return CarouselBannerConfig(
            templateId, properties?.category, properties?.title, properties?.titleColor, properties?.description, properties?.descriptionColor,
            properties?.textBackgroundColor, properties?.iconBackgroundColor, properties?.chevronColor, properties?.url, properties?.imageUrl,
            properties?.promotionId, properties?.promotionName
        )
    }
}
