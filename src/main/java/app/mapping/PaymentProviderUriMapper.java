/*
 * Reads a payment provider's return URI into a PaymentProviderResponse, copying its "out_" query
 * parameters and reformatting the payment and settlement dates into ISO-style text. The four
 * formatters are per-thread because SimpleDateFormat is not thread-safe: two parse provider input
 * and two format the output. apply and the static parseResponse give the same result.
 */
package app.mapping;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.error.RepositoryException;
import app.format.SydneyDateFormat;

import au.com.calvelix.travel.application.data.api.reponses.PaymentProviderResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.google.common.base.Function;

public final class PaymentProviderUriMapper implements Function<Uri, PaymentProviderResponse> {

    /**
     * Provider payment timestamps use day/month/year with a 12-hour clock and an AM/PM marker, so
     * hh and a must stay paired.
     */
    public static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return SydneyDateFormat.newFormat("dd/MM/yyyy hh:mm:ss a", false);
        }
    };

    /**
     * 'Z' is quoted, so the formatter writes it as a fixed letter and computes no offset; any zone
     * handling comes from SydneyDateFormat's setup.
     */
    public static final ThreadLocal<SimpleDateFormat> isoDateTimeFormat = new ThreadLocal<SimpleDateFormat>() {

        @Override
        public SimpleDateFormat initialValue() {
            return SydneyDateFormat.newFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", false);
        }
    };

    /**
     * Settlement dates arrive as eight digits with no separators.
     */
    public static final ThreadLocal<SimpleDateFormat> compactDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return SydneyDateFormat.newFormat("yyyyMMdd", false);
        }
    };

    /**
     * Settlement output adds dashes between year, month and day.
     */
    public static final ThreadLocal<SimpleDateFormat> isoDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return SydneyDateFormat.newFormat("yyyy-MM-dd", false);
        }
    };

    @Nullable
    @Override
    public PaymentProviderResponse apply(@Nullable Uri data) {
        return parseResponse(data);
    }

    @Nullable
    public static PaymentProviderResponse parseResponse(@Nullable Uri uri) {
        // Null URI gives null; otherwise a response object is always returned, with null fields
        // for any absent parameters.
        if (uri == null) {
            return null;
        }

        PaymentProviderResponse result = new PaymentProviderResponse();
        // getQueryParameter returns the decoded value of the first occurrence, or null if the key
        // is missing.
        result.providerReceiptId = uri.getQueryParameter("out_receipt_number");
        result.providerTransactionId = uri.getQueryParameter("out_txn_number");
        result.providerResponseCode = uri.getQueryParameter("out_response_code");
        result.providerBankResponseCode = uri.getQueryParameter("out_bank_response_code");
        result.providerAuthResultCode = uri.getQueryParameter("out_auth_result");
        result.accountNumber = uri.getQueryParameter("out_account_number");
        result.expiryDate = uri.getQueryParameter("out_expiry_date");
        result.providerVerifyToken = uri.getQueryParameter("out_verify_token");
        try {
            String paymentDateParam = uri.getQueryParameter("out_payment_date");
            // An absent date parameter is skipped and its field stays null, while a present one
            // that fails to parse aborts the whole mapping.
            if (paymentDateParam != null) {
                Date paymentDate = dateTimeFormat.get()
                        .parse(paymentDateParam);
                result.paymentDate = isoDateTimeFormat.get()
                        .format(paymentDate);
            }
            String settlementDateParam = uri.getQueryParameter("out_settlement_date");
            if (settlementDateParam != null) {
                Date settlementDate = compactDateFormat.get()
                        .parse(settlementDateParam);
                result.settlementDate = isoDateFormat.get()
                        .format(settlementDate);
            }
        } catch (ParseException e) {
            // The ParseException is kept as the cause for diagnosis.
            throw new RepositoryException(e);
        }
        // An absent flag defaults to false; Android reads "false" or "0" as false and any other
        // value as true.
        result.storeAccount = uri.getBooleanQueryParameter("out_store_card", false);
        return result;
    }
}
