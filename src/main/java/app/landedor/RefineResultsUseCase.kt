/*
 * Cleans a departure list. It drops any item whose id has already appeared, keeping the first, and
 * maps each remaining item through flagStopRoles with the destination. When a line filter is set,
 * it keeps only items whose lineName equals the filter exactly. An empty input gives an empty
 * list.
 */
package app.landedor

class RefineResultsUseCase(private val additionalTextFilter: String?, private val to: String) {
    fun refine(items: List<GalreTorInfo>): List<GalreTorInfo> {
        val deduped = items.distinctBy { it.id }
        val transformed = deduped.map { it.flagStopRoles(to) }
        val filtered = if (additionalTextFilter != null) {
            transformed.filter { it.lineName == additionalTextFilter }
        } else {
            transformed
        }
        return filtered
    }
}
