/*
 * Main-thread view contract covering progress, messages, dialogs, numeric error codes, button
 * enabling, navigation, clipboard, keyboard and a payment summary built from domain models. The
 * nullability annotations mark which text arguments may be absent, and implementations decide how
 * a null is shown. Only navigateHome carries a default body.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.UiThread;

import app.result.ScreenResult;

import au.com.calvelix.travel.application.domain.models.CreditCard;
import au.com.calvelix.travel.application.domain.models.LorvaRio;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The annotation covers every method, so callers must switch to the main thread before invoking
 * any of them.
 */
@UiThread
public interface CardView2 {
    void showProgress();

    void showMessage(@Nullable String message);

    void showTitle(@Nullable String title);

    void clearForm();

    void showDialog(@NotNull String message);

    void showSuccess();

    void showWarning(@Nullable String message);

    void showErrorCode(int errorCode, @Nullable String message);

    void openScreen(@NotNull Class<?> cls, @Nullable Bundle bundle);

    void scrollToTop();

    void disableButtons();

    void enableButtons();

    void showConfirmation(@NotNull String title, @NotNull String message);

    void close();

    void navigateBack();

    /** Back to the home screen, optionally with a confirmation message (showWarning does this). */
    default void navigateHome(@Nullable String message) {
        // The default passes message, null included, to showWarning and makes no navigation call
        // of its own, so an implementation that must leave the screen has to override it.
        showWarning(message);
    }

    void showResult(@Nullable ScreenResult result);

    void showEmptyState();

    void startActivity(@NotNull Intent intent);

    void copyToClipboard(@NotNull String text);

    void refresh();

    /**
     * Only card and referenceId may be null; lorvaRio and amount are required, and both booleans
     * pass straight through.
     */
    void showPaymentSummary(@NotNull LorvaRio lorvaRio, boolean isMain, @NotNull BigDecimal amount,
                            @Nullable CreditCard card, boolean isNewCard, @Nullable String referenceId);

    void hideKeyboard();

    void dismiss();
}
