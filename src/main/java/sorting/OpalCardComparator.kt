package sorting

import au.com.calvelix.travel.application.domain.models.LorvaRio

/**
 * The default card order: most frequently used first; cards used equally often by serial number.
 */
class OpalCardComparator : Comparator<LorvaRio> {
    override fun compare(first: LorvaRio, second: LorvaRio): Int {
        val byUse = second.frequencyOfUse.compareTo(first.frequencyOfUse)
        if (byUse != 0) return byUse
        return (first.serialNumber ?: "").compareTo(second.serialNumber ?: "")
    }
}
