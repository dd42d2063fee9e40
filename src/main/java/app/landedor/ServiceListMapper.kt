/*
 * Turns a list of services into the widget's GalreTorServiceInfoDTO, for use with flatMapSingle.
 * Past and cancelled services are dropped, and each remaining service becomes a GalreTorServiceDTO
 * with countdown text and a trimmed platform. The list is then stamped with the current time and
 * an EMPTY or SUCCESS status.
 */
package app.landedor

import app.datetime.TimeFormatter
import app.relativetime.describeRelative
import io.reactivex.rxjava3.internal.operators.single.SingleJust as SingleValue
import text.StringUtils
import logging.Logger2
import galretor.GalreTorServiceDTO
import galretor.GalreTorServiceInfoDTO
import galretor.ServiceInfoStatus
import functions.OptionalMapper

/**
 * Intermediary step to transform raw galretor data into GalreTor DTO's.
 */
internal class ServiceListMapper<T, R>(
    private val galreTorRepository: GalreTorInteractor,
) : OptionalMapper<List<GalreTorInfo>, SingleValue<GalreTorServiceInfoDTO>> {

    override fun apply(galreTorInfo: List<GalreTorInfo>): SingleValue<GalreTorServiceInfoDTO> {
        val filteredServiceList: List<GalreTorServiceDTO> = galreTorInfo.filter { serviceInfo ->
            val time = serviceInfo.departureTime ?: serviceInfo.arrivalTime
            // Uses departureTime, falling back to arrivalTime, with 30 seconds of grace. A service
            // that left 20 s ago is kept, one that left 40 s ago is dropped, and one with neither
            // time is dropped.
            time?.plusSeconds(30)?.isAfterNow ?: false && !serviceInfo.isCancelled
        }.map { serviceInfo ->

            val time = serviceInfo.departureTime ?: serviceInfo.arrivalTime
            val countTime = time?.let {
                it.describeRelative(
                    TimeFormatter.nowInSydney(),
                    galreTorRepository.resourcesSurface
                )
            }

            val lineNumber = serviceInfo.lineName ?: ""

            val platform: String = serviceInfo.platform ?: ""

            val formattedPlatform = if (platform.isNotEmpty()) {
                val index = platform.indexOf(",")
                // Keeps only the text before the first comma, so "Platform 1, Stand A" becomes
                // "Platform 1". A comma at index 0 leaves the whole string unchanged.
                val modified = if (index > 0) platform.substring(0, index).replace(",", "") else platform
                StringUtils.addSuffix(modified, ", ")
            } else platform
            val colour = serviceInfo.colour?.foreground
            // The planned time and the real-time estimate are kept apart, and either is null when
            // missing.
            val departureTime = serviceInfo.departureTimePlanned?.millis
            val bestDepartureTime = serviceInfo.departureTime?.millis

            // Empty when the service has no time, since countTime is then null.
            val timeDescription = countTime?.let {
                val countText = countTime.value.displayText
                val descr = countTime.description
                "$countText  $descr "
            } ?: ""

            GalreTorServiceDTO(
                lineNumber = lineNumber,
                platform = formattedPlatform,
                destinationName = serviceInfo.destinationName,
                colour = colour,
                departureTime = departureTime,
                bestDepartureTime = bestDepartureTime,
                countdown = timeDescription,
            )
        }.toList()

        val timestamp = TimeFormatter.nowInSydney().millis

        // updateTime and timestamp each read the clock separately.
        val updateTime: String =
            galreTorRepository.dateUtils.formatLocalTime(TimeFormatter.nowInSydney(), true).uppercase()

        Logger2.log(">>>filteredServiceList size = ${filteredServiceList.size}")

        // Special case for EMPTY_STATE
        val serviceStatus: ServiceInfoStatus = when (filteredServiceList.isEmpty()) {
            true -> {
                ServiceInfoStatus.EMPTY
            }
            false -> {
                ServiceInfoStatus.SUCCESS
            }
        }
        val galreTorServiceInfoDTO =
            GalreTorServiceInfoDTO(updateTime, filteredServiceList, serviceStatus, timestamp)
        return SingleValue(galreTorServiceInfoDTO)
    }
}
