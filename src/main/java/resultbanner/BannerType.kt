package resultbanner

import app.newtrip.banner.DisruptionBannerType

/**
 * The analytics kind of a departure board banner: a delay on the listed departures, a disruption
 * notification (track work) or a wrong-location report. Only LOCATION hands the selected
 * transport modes on to the trip planner.
 */
enum class BannerType(val shouldSendTransportModes: Boolean) {
    DEPARTURE(false),
    NOTIFICATION(false),
    LOCATION(true);

    companion object {
        fun of(type: DisruptionBannerType): BannerType = when (type) {
            DisruptionBannerType.MAJOR_DELAY -> DEPARTURE
            DisruptionBannerType.TRACK_WORK -> NOTIFICATION
            DisruptionBannerType.MISLEADING -> LOCATION
        }
    }
}
