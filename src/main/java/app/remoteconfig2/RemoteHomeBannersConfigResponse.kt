/*
 * Gson-bound home banner config: topInfoBanners fills the top list and homePageCarousel the bottom
 * one; either may be null.
 */
package app.remoteconfig2

import com.google.gson.annotations.SerializedName

data class RemoteHomeBannersConfigResponse(
    @SerializedName("topInfoBanners")
    val remoteTopBanners: List<RemoteConfigBanner>?,
    @SerializedName("homePageCarousel")
    val remoteBottomBanners: List<RemoteConfigCarouselBanner>?
)
