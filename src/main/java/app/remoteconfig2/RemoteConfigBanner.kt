/*
 * Gson model of a top home banner, read from remote config JSON and turned into a HomeBannerConfig
 * by toBannerModel. Colours stay as raw strings here, since this class does no parsing or
 * checking.
 */
package app.remoteconfig2

import app.homebanner.HomeBannerConfig
import com.google.gson.annotations.SerializedName

data class RemoteConfigBanner(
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
    @SerializedName("backgroundColor")
    val backgroundColor: String?,
    @SerializedName("chevronColor")
    val chevronColor: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("analyticsParameterKey")
    val analyticsParameterKey: String?
) {

    /**
     * Passes all ten fields by position in declaration order, so HomeBannerConfig's parameter
     * order must match, and null values go through unchanged.
     */
    fun toBannerModel(): HomeBannerConfig {
        return HomeBannerConfig(
            status, category, title, titleColor, description, descriptionColor,
            backgroundColor, chevronColor, url, analyticsParameterKey
        )
    }
}
