/*
 * Turns remote config banner entries into ready-to-draw BannerItemDto values and exposes them as a
 * state flow. Each entry's category, put through notificationTypeMapper, chooses both its icon and
 * its heading colour. Each colour string is parsed with its own fallback. The tap callback is a
 * public property that BannerTapAction calls.
 */
package actions

import kotlinx.coroutines.flow.MutableStateFlow
import app.homebanner.HomeBannerConfig
import app.banner.BannerItemDto
import ui.NotificationType
import ui.notificationTypeMapper
import app.ui.theme.AppColors
import color.ColorParser
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel

class BannerViewModel(
    remoteConfigBanners: List<HomeBannerConfig>,
    val onBannerTapped: (String?, String?) -> Unit,
) : ViewModel() {
   /**
    * The mapping runs once, during construction, and this class never emits a new value
    * afterwards.
    */
   val bannerState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState(
        remoteConfigBanners.map { config ->
            val backgroundColor = parseColor(Color.White, config.backgroundColor)
            // Icon resource id for the banner category
            val notificationType = when(config.category.notificationTypeMapper()) {
                NotificationType.MATCH -> R.drawable.banner_match
                NotificationType.MATCH_START -> R.drawable.banner_match_start
                NotificationType.LIVE -> R.drawable.banner_live
                NotificationType.NOTICE_ANNOUNCEMENT -> R.drawable.banner_notice_announcement
                NotificationType.LINEUP -> R.drawable.banner_lineup
                else -> R.drawable.banner_view_model_default
            }
            // A null category gives an empty heading. For example, "match_start" becomes "match
            // start" and then "MATCH START".
            val heading = config.category?.replace("_", " ")?.uppercase() ?: ""
            // MATCH and MATCH_START share one accent, as do LIVE and NOTICE_ANNOUNCEMENT. Any
            // other category uses the default text colour.
            val headingColor = when(config.category.notificationTypeMapper()) {
                NotificationType.MATCH, NotificationType.MATCH_START -> AppColors.MatchAccent
                NotificationType.LIVE, NotificationType.NOTICE_ANNOUNCEMENT -> AppColors.LiveAccent
                NotificationType.LINEUP -> AppColors.LineupAccent
                else -> AppColors.DefaultText
            }
            val title = config.title ?: ""
            val titleColor = parseColor(AppColors.DefaultTitle, config.titleColor)
            val description = config.description ?: ""
            val descriptionColor = parseColor(AppColors.DefaultText, config.descriptionColor)
            val chevronColor = parseColor(AppColors.DefaultText, config.chevronColor)
            // enableClick is true only when url is non-null and non-empty. url itself is passed
            // through unchanged.
            BannerItemDto(
                backgroundColor = backgroundColor,
                enableClick = !config.url.isNullOrEmpty(),
                iconId = notificationType,
                heading = heading,
                headingColor = headingColor,
                title = title,
                titleColor = titleColor,
                description = description,
                descriptionColor = descriptionColor,
                chevronColor = chevronColor,
                url = config.url,
                analyticsKey = config.analyticsParameterKey
            )
        }
    ))
}

/** The colour in colorString (for example "#FF0000"), or fallback when it is missing or unparsable. */
private fun parseColor(fallback: Color, colorString: String?): Color =
    Color(ColorParser.parseColor(fallback.value.toLong(), colorString).toULong())
