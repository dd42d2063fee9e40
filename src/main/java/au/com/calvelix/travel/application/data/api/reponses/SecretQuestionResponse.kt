/*
 * Gson maps one secret question's code and description from the SecretQuestionCode and
 * SecretQuestionDescription JSON fields.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName

data class SecretQuestionResponse(
        @SerializedName("SecretQuestionCode")
        val code: String,
        @SerializedName("SecretQuestionDescription")
        val description: String
)
