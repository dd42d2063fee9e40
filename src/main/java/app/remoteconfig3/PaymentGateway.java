/*
 * Card payment operations for worker threads, using BigDecimal amounts. getPaymentToken yields a
 * PaymentTokenResponse, and charge uses it to produce a PaymentProviderResponse. recordPayment
 * needs both responses, so it can only follow those two calls. needCvc runs through each step, and
 * payment ids are longs.
 */
package app.remoteconfig3;

import androidx.annotation.WorkerThread;

import au.com.calvelix.travel.application.data.api.reponses.PaymentProviderResponse;
import au.com.calvelix.travel.application.data.api.reponses.PaymentTokenResponse;
import au.com.calvelix.travel.application.domain.models.CardWithExpiry;
import au.com.calvelix.travel.application.domain.models.CreditCard;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@WorkerThread
public interface PaymentGateway {
    /**
     * Here the token may be null, unlike in charge and recordPayment.
     */
    long createPayment(@NotNull String tag, @NotNull BigDecimal amount, @Nullable PaymentTokenResponse token, boolean needCvc);

    @Nullable
    CardWithExpiry getPaymentMethod();

    long getPaymentId(@NotNull String token, @NotNull BigDecimal amount);

    @NotNull
    PaymentTokenResponse getPaymentToken(@NotNull String id, @NotNull BigDecimal amount, boolean needCvc);

    void recordPayment(@NotNull String token, @NotNull BigDecimal amount, @NotNull PaymentTokenResponse response, @NotNull PaymentProviderResponse providerResponse, boolean needCvc);

    void removeCard(@NotNull CreditCard cardToRemove);

    /**
     * Non-null result; its response is one of the inputs recordPayment requires.
     */
    @NotNull
    PaymentProviderResponse charge(@NotNull CreditCard card, @NotNull BigDecimal amount, @NotNull PaymentTokenResponse tokenResponse, boolean needCvc);
}
