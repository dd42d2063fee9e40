/*
 * Gson model holding two survey id strings and a prompt cooldown in days; any missing key becomes
 * null.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName

data class SurveyID(
    @SerializedName("tripPlannerResult") val tripPlannerResult: String?,
    @SerializedName("moreTab") val moreTab: String?,
    @SerializedName("surveyPromptCoolDownDays")  val surveyPromptCoolDownDays: Long?,
)
