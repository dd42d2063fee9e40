package au.com.calvelix.travel.application.data.api.reponses;

import C9.b_2;

import validation.RequiredField;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The list itself is marked required. Each item has the same fields as the single-card detail
 * except isRegistered.
 */
public class LorvaRioListResponse {
    @b_2("SmartcardDetails")
    @RequiredField
    public List<SmartCardDetail> smartCardList;

    /**
     * Amounts are whole cents in boxed Integers, so 250 means 2.50. Check for null before
     * unboxing.
     */
    public static class SmartCardDetail {
        @b_2("AutoLoadAmount")
        @RequiredField
        public Integer autoLoadAmountInCents;
        @b_2("SVBalance")
        @RequiredField
        public Integer balanceInCents;
        @b_2("CardExpiryDate")
        @Nullable
        public String expiryDate;
        @b_2("FOUCount")
        @Nullable
        public Integer frequencyOfUse;
        @b_2("PendingBalanceActivation")
        @RequiredField
        public Boolean isPendingActivation;
        @b_2("LastSeenDateTime")
        @RequiredField
        public String lastSeenDateTime;
        @b_2("CardNickName")
        @Nullable
        public String nickName;
        @b_2("SVPending")
        @RequiredField
        public Integer pendingBalanceInCents;
        @b_2("SmartcardId")
        @RequiredField
        public String serialNumber;
        @b_2("CardState")
        @RequiredField
        public String stateDescription;
        @b_2("CardTypeCode")
        @RequiredField
        public Integer typeCode;
        @b_2("CardTypeDescription")
        @Nullable
        public String typeDescription;
    }
}
