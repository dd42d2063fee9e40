/*
 * Declares device registration, subscription, inbox and alert endpoints in two styles. getInbox
 * and getNotificationDetails are suspend functions that return the parsed body directly and throw
 * HttpException on a non-2xx reply. The other methods return a Call that the caller must run.
 * Form-encoded methods send each field as a form parameter and drop nullable ones that are null.
 */
package api

import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Body

import au.com.calvelix.travel.application.data.api.models.NextThereAlert
import au.com.calvelix.travel.application.data.api.reponses.notification.MigrateRulesResponse
import au.com.calvelix.travel.application.data.api.reponses.notification.NotificationDetailsResponse
import au.com.calvelix.travel.application.data.api.reponses.notification.NotificationInboxResponse
import au.com.calvelix.travel.application.data.api.reponses.notification.NotificationSubscriberRuleValidationResponse
import au.com.calvelix.travel.application.data.api.reponses.notification.NotificationSubscriptionResponse
import au.com.calvelix.travel.application.data.api.reponses.notification.RegisterDeviceResponse
import au.com.calvelix.travel.application.data.api.requests.NotificationSubscriberRuleValidationRequest

import retrofit2.Call

interface NotificationApi {

    /**
     * Both path values are non-null types, while status is optional and left out of the query
     * string when null.
     */
    @GET("v1/device/{id}/{guid}/notifications")
    suspend fun getInbox(
        @Path("id") id: Int,
        @Path("guid") guid: String,
        @Query("status") status: String?
    ): NotificationInboxResponse?

    @FormUrlEncoded
    @POST("au_sydney/device/register")
    fun registerDevice(
        @Field("type") deviceType: String?,
        @Field("fcm-token") fcmToken: String?,
        @Field("os-version") osVersion: String?,
        @Field("device-id") deviceId: Int?,
        @Field("device-guid") deviceGuid: String?,
        @Field("subscribed-types") subscribedTypes: String?,
        @Field("subscribed-rules") subscribedRules: String?
    ): Call<RegisterDeviceResponse>

    /**
     * Both parameters are non-null, so the form always carries device-id and device-guid.
     */
    @FormUrlEncoded
    @POST("v1/subscriber/migrate-rules")
    fun migrateRules(
        @Field("device-id") deviceId: Int,
        @Field("device-guid") deviceGuid: String
    ): Call<MigrateRulesResponse>

    /**
     * device-id is always sent, while device-guid, subscribed-types and subscribed-rules are each
     * left out of the form when null.
     */
    @FormUrlEncoded
    @POST("au_sydney/notification/subscribe")
    fun subscribeToNotifications(
        @Field("device-id") deviceId: Int,
        @Field("device-guid") deviceGuid: String?,
        @Field("subscribed-types") subscribedTypes: String?,
        @Field("subscribed-rules") subscribedRules: String?
    ): Call<NotificationSubscriptionResponse>

    /**
     * Uses POST but passes its inputs only as path and query values, such as
     * item/42?deviceId=7&deviceGuid=…, and Retrofit sends an empty body.
     */
    @POST("v1/notification/item/{notificationId}")
    suspend fun getNotificationDetails(
        @Path("notificationId") notificationId: Int,
        @Query("deviceId") deviceId: Int,
        @Query("deviceGuid") deviceGuid: String
    ): NotificationDetailsResponse?

    @POST("au_sydney/notification/rule/test")
    fun validateRules(@Body subscribedRules: NotificationSubscriberRuleValidationRequest): Call<NotificationSubscriberRuleValidationResponse>

    /**
     * Only type is non-null and so always sent; format, rules and status are omitted when null.
     * The result is a JSON list that may itself be null, and so may any of its entries.
     */
    @GET("au_sydney/alerts")
    fun getAlerts(
        @Query("format") format: String?,
        @Query("rules") rules: String?,
        @Query("status") status: String?,
        @Query("type") type: String
    ): Call<List<NextThereAlert?>?>
}
