package au.com.calvelix.travel.application.data.api.reponses

data class GlobalExclusion(
    val mode: String,
    private val exclusions: List<Exclusion>?
) {
    // Never null; a missing list yields a fresh empty one
    val exclusionsList: List<Exclusion> get() = exclusions ?: ArrayList()

    /**
     * Nests recursively, and exclusionsList at every depth turns a missing list into an empty one.
     */
    data class Exclusion(
        val level: String,
        val value: String,
        private val exclusions: List<Exclusion>?
    ) {
        val exclusionsList: List<Exclusion> get() = exclusions ?: ArrayList()
    }
}
