package au.com.calvelix.travel.application.data.api.reponses;

import json.JsonFieldName;

public class RegisterDeviceResponse
{
    @JsonFieldName("subscriber")
    public NotificationSubscriptionResponse.Subscriber subscriber;

    @JsonFieldName("device")
    public Device device;

    @JsonFieldName("status")
    public String status;

    public static class Device
    {
        /**
         * A primitive int, so it is never null; guid is the text identifier.
         */
        @JsonFieldName("id")
        public int id;

        @JsonFieldName("guid")
        public String guid;
    }
}
