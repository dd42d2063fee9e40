/*
 * Gson model for a list of cards under the SmartcardDetails key. Each SmartCardDetail uses the
 * same key mappings and the same RequiredField or Nullable marks as the single-card detail
 * response. Its one difference is that it has no IsRegistered field. The amount fields are boxed
 * Integers in cents, so missing keys stay null.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

import validation.RequiredField;

import androidx.annotation.Nullable;

import java.util.List;

public class LorvaRioListResponse {
    /**
     * This list is marked required, but an absent key still leaves it null after parsing.
     */
    @SerializedName("SmartcardDetails")
    @RequiredField
    public List<SmartCardDetail> smartCardList;

    public static class SmartCardDetail {
        @SerializedName("AutoLoadAmount")
        @RequiredField
        public Integer autoLoadAmountInCents;
        @SerializedName("SVBalance")
        @RequiredField
        public Integer balanceInCents;
        @SerializedName("CardExpiryDate")
        @Nullable
        public String expiryDate;
        @SerializedName("FOUCount")
        @Nullable
        public Integer frequencyOfUse;
        @SerializedName("PendingBalanceActivation")
        @RequiredField
        public Boolean isPendingActivation;
        @SerializedName("LastSeenDateTime")
        @RequiredField
        public String lastSeenDateTime;
        @SerializedName("CardNickName")
        @Nullable
        public String nickName;
        @SerializedName("SVPending")
        @RequiredField
        public Integer pendingBalanceInCents;
        /**
         * As in the detail response, the SmartcardId key is stored under the name serialNumber.
         */
        @SerializedName("SmartcardId")
        @RequiredField
        public String serialNumber;
        @SerializedName("CardState")
        @RequiredField
        public String stateDescription;
        @SerializedName("CardTypeCode")
        @RequiredField
        public Integer typeCode;
        @SerializedName("CardTypeDescription")
        @Nullable
        public String typeDescription;
    }
}
