/*
 * Maps a JSON object's "result" field to a nullable Kotlin value.
 */
package au.com.calvelix.travel.application.data.api.reponses.notification

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * result is nullable, so callers must handle its absence.
 */
data class NotificationSubscriberRuleValidationResponse(
        @JsonKey("result") val result: Result?
)
