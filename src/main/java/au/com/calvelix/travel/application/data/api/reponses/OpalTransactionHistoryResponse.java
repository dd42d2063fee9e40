/*
 * Gson model of one page of a card's transaction history. The top level carries card details,
 * balances and paging values, and each SmartCardActivityDetail in the list holds one activity's
 * locations, times, fare and discount flags. The class has no logic, so callers read the public
 * fields once Gson has filled them. Every field is a boxed type, so a key missing from the JSON
 * stays null instead of turning into 0 or false. Fields are tagged RequiredField or Nullable.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

import validation.RequiredField;

import androidx.annotation.Nullable;

import java.util.List;

@SuppressWarnings("unused")
public class OpalTransactionHistoryResponse {

    @SerializedName("SmartcardId")
    @RequiredField
    public String serialNumber;
    /**
     * Boxed Boolean, so a missing key reads as null. Test it with Boolean.TRUE.equals rather than
     * unboxing it.
     */
    @SerializedName("HasMoreResults")
    @RequiredField
    public Boolean hasMoreResults;
    @SerializedName("CardTypeDescription")
    @Nullable
    public String cardTypeDescription;
    @SerializedName("OpeningBalance")
    @Nullable
    public Integer openingBalance;
    @SerializedName("CardNickName")
    @Nullable
    public String nickName;
    @SerializedName("Last")
    @RequiredField
    public Integer lastResultIndex;
    @SerializedName("CardState")
    @RequiredField
    public String stateDescription;
    @SerializedName("ClosingBalance")
    @Nullable
    public Integer closingBalance;
    @SerializedName("FareCategoryCode")
    @Nullable
    public String fareCategory;
    @SerializedName("CardTypeCode")
    @RequiredField
    public String cardType;
    /**
     * Null when the key is absent, as opposed to an empty list when the key is present with no
     * entries. Callers must handle both cases.
     */
    @SerializedName("SmartcardActivityDetail")
    @Nullable
    public List<SmartCardActivityDetail> smartCardActivityDetailList;



    /**
     * Declared static so Gson can build each entry without an enclosing response instance.
     */
    public static class SmartCardActivityDetail {
        @SerializedName("DestinationLocationName")
        @Nullable
        public String destinationName;
        @SerializedName("DestinationId")
        @Nullable
        public Integer destinationId;
        @SerializedName("FOUCount")
        @Nullable
        public Integer frequencyOfUse;
        @SerializedName("Discount")
        @Nullable
        public Integer discountedAmount;
        @SerializedName("ActivityId")
        @RequiredField
        public Integer id;
        @SerializedName("ChannelCode")
        @Nullable
        public String channel;
        @SerializedName("FullFare")
        @Nullable
        public Integer fullFare;
        /**
         * End date and time are Nullable, while the start pair is RequiredField. An activity may
         * therefore come with only a start.
         */
        @SerializedName("ActivityEndTime")
        @Nullable
        public String endTime;
        @SerializedName("ActivityEndDate")
        @Nullable
        public String endDate;
        @SerializedName("Amount")
        @RequiredField
        public Integer amountInCents;
        @SerializedName("ActivityStartTime")
        @RequiredField
        public String startTime;
        @SerializedName("ActivityStartDate")
        @RequiredField
        public String startDate;
        @SerializedName("TransactionType")
        @RequiredField
        public Integer transactionType;
        @SerializedName("OriginLocationName")
        @Nullable
        public String originName;
        @SerializedName("OriginId")
        @Nullable
        public Integer originId;
        @SerializedName("JourneyType")
        @Nullable
        public String journeyType;
        @SerializedName("ActivityMode")
        @Nullable
        public String mode;
        /**
         * Each discount and cap flag below is a boxed Boolean and may be null. Null means the key
         * was missing, which differs from an explicit false.
         */
        @SerializedName("OffPeakJourney")
        @Nullable
        public Boolean isOffPeakJourney;
        @SerializedName("DiscountTransfer")
        @Nullable
        public Boolean isDiscountDueToTransfer;
        @SerializedName("DiscountFou")
        @Nullable
        public Boolean isDiscountDueToFreeTripReward;
        @SerializedName("DailyCapped")
        @Nullable
        public Boolean isDiscountDueToDailyCap;
        @SerializedName("WeeklyCapped")
        @Nullable
        public Boolean isDiscountDueToWeeklyCap;
        @SerializedName("DiscountAutoLoad")
        @Nullable
        public Boolean isDiscountDueToAutoLoad;

    }
}
