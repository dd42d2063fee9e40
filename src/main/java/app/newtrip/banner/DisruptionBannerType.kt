/*
 * Lists the disruption banner kinds, each carrying the string, color and drawable resources a
 * banner needs plus two flags for its behaviour. Most entries take the green background, the close
 * icon and the flag defaults; only MISLEADING overrides them.
 */
package app.newtrip.banner

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import au.com.calvelix.travel.R

/**
 * The title, descriptions and close icon description have no default, so every entry must give
 * them; hasSeeDetails defaults to true and shouldSendTransportModes to false.
 */
enum class DisruptionBannerType(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @StringRes val contentDescription: Int,
    @ColorRes val backgroundColor: Int = R.color.departure_board_variant_clearway_green,
    @DrawableRes val closeIcon: Int = R.drawable.ic_close_black_24px,
    @StringRes val closeIconDescription: Int,
    val hasSeeDetails: Boolean = true,
    val shouldSendTransportModes: Boolean = false,
) {
    MAJOR_DELAY(
        title = R.string.trip_planner_train_number_locate_status_delay_banner_title_delay,
        description = R.string.trip_planner_train_number_locate_status_delay_banner_subtitle_new_new,
        contentDescription = R.string.trip_planner_train_number_locate_status_delay_cd_delay_title_new,
        closeIconDescription = R.string.trip_planner_train_number_locate_status_delay_cd_delay_hide_new
    ),
    TRACK_WORK(
        title = R.string.trip_planner_train_number_locate_status_delay_banner_title_trackwork,
        description = R.string.trip_planner_train_number_locate_status_delay_banner_subtitle_trackwork,
        contentDescription = R.string.trip_planner_train_number_locate_status_delay_cd_trackwork,
        closeIconDescription = R.string.trip_planner_train_number_locate_status_delay_cd_trackwork_hide
    ),
    /**
     * MISLEADING uses an amber background and a report icon in place of the close icon, hides see
     * details and turns on sending transport modes.
     */
    MISLEADING(
        title = R.string.trip_planner_train_locator_report_title_not_marked,
        description = R.string.trip_planner_train_locator_report_about_description,
        contentDescription = R.string.trip_planner_train_locator_report_a11y_label,
        backgroundColor = R.color.amber,
        closeIcon = R.drawable.ic_report_black_24px,
        closeIconDescription = R.string.trip_planner_train_locator_report_a11y_delete_button,
        hasSeeDetails = false,
        shouldSendTransportModes = true
    )
}
