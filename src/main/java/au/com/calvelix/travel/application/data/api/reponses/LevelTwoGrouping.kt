/*
 * Pairs a mode string with titled groupings, each listing exclusion strings and a
 * global-exclusions flag.
 */
package au.com.calvelix.travel.application.data.api.reponses

/**
 * JvmOverloads gives Java callers a constructor taking only mode, with groupings starting as an
 * empty list.
 */
data class LevelTwoGrouping @JvmOverloads constructor(
    val mode: String,
    val groupings: List<Grouping> = arrayListOf()
) {

    data class Grouping @JvmOverloads constructor(
        val title: String,
        val exclusions: List<String> = arrayListOf(),
        val hasGlobalExclusions: Boolean
    )

}
