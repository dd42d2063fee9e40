/*
 * Models a subscriber rule for Gson: a stop pair, route types, message types and nested schedules,
 * with deprecated timing fields kept beside them.
 */
package au.com.calvelix.travel.application.data.api.requests

import com.google.gson.annotations.SerializedName

/**
 * Nothing checks that fields agree, such as fromStopId being set with toStopId. With a default on
 * every parameter Kotlin emits a no-argument constructor, so Gson keeps defaults for absent keys,
 * leaving isActive true.
 */
data class SubscriberRule(

    @SerializedName("fromStopId")
    val fromStopId: String? = null,
    @SerializedName("toStopId")
    val toStopId: String? = null,
    @SerializedName("routeTypeIds")
    val routeTypeIds: List<Int>? = null,
    @SerializedName("messageTypes")
    val messageTypes: List<String>? = null,
    @SerializedName("schedules")
    val schedules: List<Schedule>? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("lastUpdated")
    val lastUpdated: Long? = null,
    @SerializedName("excludeConditions")
    val excludeConditions: List<String>? = null,
    @SerializedName("isActive")
    val isActive: Boolean = true,
    @SerializedName("efaProductId")
    val efaProductId: Int? = null,

    @Deprecated("To be removed")
    @SerializedName("type")
    val type: String? = null,
    @Deprecated("To be removed")
    @SerializedName("divaRouteIds")
    val divaRouteIds: List<String>? = null,
    @Deprecated("To be removed")
    @SerializedName("timeRanges")
    val timeRanges: List<List<Int>>? = null,
    @Deprecated("To be removed")
    @SerializedName("intendingDepartureTime")
    val intendingDepartureTime: List<Int>? = null,
    @Deprecated("To be removed")
    @SerializedName("dayOfWeek")
    val dayOfWeek: Int? = null,
    @Deprecated("To be removed")
    @SerializedName("targetDeliveryOffset")
    val targetDeliveryOffset: Int? = null
) {
    /**
     * Nullable time window with no check that endTime follows startTime.
     */
    data class Schedule(
        @SerializedName("startTime")
        val startTime: Long? = null,
        @SerializedName("endTime")
        val endTime: Long? = null,
        @SerializedName("dayOfWeek")
        val dayOfWeek: Int? = null
    )

    /**
     * The type field is a plain String, so it holds the lowercase value, not the constant name.
     */
    enum class Type(val value: String) {
        STOP("stop"),
        ROUTE("route"),
        JOURNEY("journey")
    }
}
