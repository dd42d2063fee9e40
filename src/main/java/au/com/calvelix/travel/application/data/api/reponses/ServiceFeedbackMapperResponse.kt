/*
 * Gson response that holds global exclusions and second-level groupings; the JSON key
 * level2Grouping fills levelTwoGroupings, and both lists default to empty.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName

data class ServiceFeedbackMapperResponse @JvmOverloads constructor(
    var globalExclusions: MutableList<GlobalExclusion> = mutableListOf(),
    @SerializedName("level2Grouping")
    var levelTwoGroupings: MutableList<LevelTwoGrouping> = mutableListOf()
)
