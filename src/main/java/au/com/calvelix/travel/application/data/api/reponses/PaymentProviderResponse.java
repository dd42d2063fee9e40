/*
 * Gson model of a payment provider's reply: response and auth codes, transaction and receipt ids,
 * account number, settlement and payment dates. All dates are kept as raw strings and nothing here
 * parses them.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

import validation.RequiredField;

import androidx.annotation.Nullable;

@SuppressWarnings({"unused"})
public class PaymentProviderResponse {

    @SerializedName("ProviderResponseCode")
    @RequiredField
    public String providerResponseCode;
    @SerializedName("ProviderBankResponseCode")
    @RequiredField
    public String providerBankResponseCode;
    @SerializedName("ProviderAuthResultCode")
    @RequiredField
    public String providerAuthResultCode;
    @SerializedName("ProviderTransactionId")
    @RequiredField
    public String providerTransactionId;
    @SerializedName("ProviderReceiptId")
    @RequiredField
    public String providerReceiptId;
    @SerializedName("AccountNumber")
    @RequiredField
    public String accountNumber;
    @SerializedName("ExpiryDate")
    @Nullable
    public String expiryDate;
    // Boxed Boolean, so an absent key stays null and is not read as false.
    @SerializedName("StoreAccount")
    @Nullable
    public Boolean storeAccount;
    @SerializedName("ProviderVerifyToken")
    @Nullable
    public String providerVerifyToken;
    @SerializedName("SettlementDate")
    @RequiredField
    public String settlementDate;
    @SerializedName("PaymentDate")
    @RequiredField
    public String paymentDate;

}
