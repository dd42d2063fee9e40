/*
 * Repeatedly fetches details for one trip and sends each result into a producer channel, pausing
 * between attempts, until the channel is closed for send. Any exception is logged and rethrown,
 * which ends the loop.
 */
package app.booking

import au.com.lansaria.ondemand.domain.model.trip.details.TripDetailsDTO
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import logging.AppLogger

internal class PollTripDetailsLoop(
    private val getTripDetailsUseCase: GetTripDetailsUseCase,
    private val tripId: String,
    private val delayIntervalInMillis: Long
) {
    suspend operator fun invoke(collector: ProducerScope<TripDetailsDTO>) {
        // Poll until the channel stops accepting elements, waiting after every attempt
        while (!collector.isClosedForSend) {
            try {
                val nextTripDetails = getTripDetailsUseCase.getTripDetails(tripId)

                // Send suspends while the channel cannot take the element, so polling slows to the
                // consumer's pace.
                collector.send(nextTripDetails)
            } catch (error: Exception) {
                AppLogger.e(error)
                throw error
            } finally {
                // Because this runs in finally, a failed fetch still waits the full interval
                // before its exception leaves the loop.
                delay(delayIntervalInMillis)
            }
        }
    }
}
