/*
 * Reads the JSON android object into SurveyID; null when that key is absent.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName

data class SurveyMonkeyCollectorIdResponse(
    @SerializedName("android") val androidIds: SurveyID?,
)
