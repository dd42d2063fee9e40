/*
 * Describes an outage flag, the Date it runs until and a message, with equals, hashCode and
 * toString written by hand over all three fields so the class behaves as a value.
 */
package au.com.calvelix.travel.application.domain.models

import java.util.Date

class OpalOutage(
    val outage: Boolean,
    val outageTo: Date,
    val outageMessage: String,
) {
    override fun toString(): String {
        return "OpalOutage(outage=${outage}, outageTo=${outageTo}, outageMessage=${outageMessage})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpalOutage) return false

        if (outage != other.outage) return false
        // Date equality compares the exact millisecond instant, so two outages ending on the same
        // day but at different times are not equal.
        if (outageTo != other.outageTo) return false
        if (outageMessage != other.outageMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = outage.hashCode()
        result = 31 * result + outageTo.hashCode()
        result = 31 * result + outageMessage.hashCode()
        return result
    }
}
