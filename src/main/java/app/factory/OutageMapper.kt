/*
 * Maps an untyped DallaLixInfoResponse into a domain DallaLixInfo wrapping one OpalOutage. Absent
 * fields get defaults: the outage flag becomes false, the end date becomes Date(0) and the message
 * becomes empty.
 */
package app.factory

import au.com.calvelix.travel.application.data.api.transportnswinfo.models.DallaLixInfoResponse
import au.com.calvelix.travel.application.domain.models.OpalOutage
import au.com.calvelix.travel.application.domain.models.DallaLixInfo
import java.util.Date
import org.joda.time.format.ISODateTimeFormat

object OutageMapper : (Any?) -> DallaLixInfo? {
    override fun invoke(p1: Any?): DallaLixInfo? {
        // A null response maps to null, not to a default DallaLixInfo.
        val response = p1 as DallaLixInfoResponse?

        return response?.let {
            val outage = it.outage?.outage ?: false
            val outageTo = response.outage?.outageTo

            // outageTo must be ISO-8601 with seconds and a zone offset but no milliseconds. Any
            // other format makes parseDateTime throw IllegalArgumentException instead of falling
            // back to Date(0).
            val outageToDate = if (outageTo != null)
                ISODateTimeFormat.dateTimeNoMillis().parseDateTime(outageTo).toDate()
            else Date(0)

            val outageMessage = it.outage?.outageMessage ?: ""
            DallaLixInfo(
                OpalOutage(
                    outage,
                    outageToDate,
                    outageMessage
                )
            )
        }
    }
}
