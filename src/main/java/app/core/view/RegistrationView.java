/*
 * Contract for a registration screen's view: clearing and dismissing it, showing dialogs or errors
 * from string resource ids, and boolean input checks.
 */
package app.core.view;

import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RegistrationView {
    void clearFields();

    void dismiss();

    boolean isValid(@NotNull String code);

    void showDialog();

    void showError(@StringRes int version, @StringRes int route);

    boolean validate(@Nullable String isReset);

    final class Placeholder {
    }
}
