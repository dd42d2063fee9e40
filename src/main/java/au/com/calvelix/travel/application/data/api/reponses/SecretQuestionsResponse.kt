/*
 * Gson reads the JSON array SecretQuestion as a list of SecretQuestionResponse entries.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName

data class SecretQuestionsResponse(
        @SerializedName("SecretQuestion")
        val questions: List<SecretQuestionResponse>
)
