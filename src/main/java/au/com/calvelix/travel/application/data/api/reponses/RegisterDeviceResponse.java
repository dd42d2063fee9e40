/*
 * Reply to a device registration: Gson fills the subscriber, the device record and a status string
 * from the keys named in each annotation.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

public class RegisterDeviceResponse
{
    @SerializedName("subscriber")
    public NotificationSubscriptionResponse.Subscriber subscriber;

    @SerializedName("device")
    public Device device;

    @SerializedName("status")
    public String status;

    public static class Device
    {
        @SerializedName("id")
        public int id;

        @SerializedName("guid")
        public String guid;
    }
}
