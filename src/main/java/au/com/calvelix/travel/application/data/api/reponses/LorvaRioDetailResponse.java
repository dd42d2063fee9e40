/*
 * Gson model for one card's details. The annotations map the service's JSON keys onto field names,
 * and RequiredField or Nullable marks each field. The amount fields are boxed Integers, so a
 * missing key leaves them null rather than 0.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

import validation.RequiredField;

import androidx.annotation.Nullable;

public class LorvaRioDetailResponse {
    @SerializedName("AutoLoadAmount")
    @RequiredField
    public Integer autoLoadAmountInCents;
    /**
     * The SVBalance key is read into balanceInCents. For example, 1250 cents is 12.50.
     */
    @SerializedName("SVBalance")
    @RequiredField
    public Integer balanceInCents;
    @SerializedName("CardExpiryDate")
    @Nullable
    public String expiryDate;
    /**
     * The FOUCount key maps to frequencyOfUse and may be null.
     */
    @SerializedName("FOUCount")
    @Nullable
    public Integer frequencyOfUse;
    @SerializedName("PendingBalanceActivation")
    @RequiredField
    public Boolean isPendingActivation;
    @SerializedName("IsRegistered")
    @RequiredField
    public Boolean isRegistered;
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
     * The SmartcardId key is stored under the name serialNumber.
     */
    @SerializedName("SmartcardId")
    @RequiredField
    public String serialNumber;
    /**
     * The CardState key is kept as a raw description string.
     */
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
