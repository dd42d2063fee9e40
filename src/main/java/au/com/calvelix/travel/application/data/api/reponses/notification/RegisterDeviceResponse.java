/*
 * Gson model of a device registration reply: the device's id and guid, the subscriber, and a
 * status string. The subscriber reuses NotificationSubscriptionResponse's Subscriber type.
 */
package au.com.calvelix.travel.application.data.api.reponses.notification;

import com.google.gson.annotations.SerializedName;

public class RegisterDeviceResponse {
    @SerializedName("device")
    public Device device;

    @SerializedName("subscriber")
    public NotificationSubscriptionResponse.Subscriber subscriber;

    @SerializedName("status")
    public String status;

    public static class Device {
        @SerializedName("id")
        public int id;

        @SerializedName("guid")
        public String guid;
    }
}
