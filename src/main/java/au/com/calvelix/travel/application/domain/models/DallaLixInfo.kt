/*
 * Wraps a single OpalOutage; equality, hash code and string form all delegate to it, so two
 * wrappers compare by their outage.
 */
package au.com.calvelix.travel.application.domain.models

class DallaLixInfo(
    val outage: OpalOutage
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DallaLixInfo) return false

        if (outage != other.outage) return false

        return true
    }

    override fun hashCode(): Int = outage.hashCode()

    override fun toString(): String {
        return "DallaLixInfo(outage=$outage)"
    }
}
