/*
 * Gson model of a stored payment account whose verify method checks the deserialized values before
 * use. Callers should run verify before reading the expiry or masked number, because those fields
 * can still be null after parsing.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

import validation.RequiredField;

import com.google.common.base.Strings;
import com.google.common.base.VerifyException;

import androidx.annotation.Nullable;

@SuppressWarnings({"unused"})
public class PaymentAccountResponse {

    @SerializedName("BankCardType")
    public String bankCardType;
    @SerializedName("MaskedAccountNumber")
    @RequiredField
    public String maskedAccountNumber;
    @SerializedName("ExpiryMonth")
    @RequiredField
    public Integer expiryMonth;
    @SerializedName("ExpiryYear")
    @RequiredField
    public Integer expiryYear;
    @SerializedName("AccountHolderName")
    @Nullable
    public String accountHolderName;
    @SerializedName("AccountStatus")
    public String accountStatus;

    // The checks run in a fixed order: nulls first, then ranges. The range checks unbox
    // expiryMonth and would throw NullPointerException instead of VerifyException if the null
    // checks came later.
    public void verify() throws VerifyException {

        if (expiryMonth == null) throw new VerifyException(Strings.lenientFormat("expected a non-null reference"));
        if (expiryYear == null) throw new VerifyException(Strings.lenientFormat("expected a non-null reference"));
        if (maskedAccountNumber == null) throw new VerifyException(Strings.lenientFormat("expected a non-null reference"));

        // The month must lie in 1..12. For example, 0 or 13 throws. The year is only checked for
        // null.
        if (!(1 <= expiryMonth && expiryMonth <= 12)) throw new VerifyException(Strings.lenientFormat("expiryMonth"));
        // Requires at least 3 characters. For example, "12" throws and "123" passes.
        if (!(maskedAccountNumber.length() >= 3)) throw new VerifyException(Strings.lenientFormat("maskedAccountNumber"));
    }
}
