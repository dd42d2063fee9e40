/*
 * Contract for showing errors as string-resource messages or title/message dialogs. It carries
 * optional listener and callback hooks and required back and retry handlers. The nested helper and
 * the default method both reset the back handler to the shared UnitFunction.INSTANCE.
 */
package app.banner2;

import androidx.annotation.StringRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ErrorDisplay {

    /**
     * The callback may be null, so implementations must cope with no follow-up action.
     */
    void showMessage(@StringRes int resId, @Nullable Function0<Unit> callback);

    boolean isEnabled();

    void setListener(@Nullable Function0<Unit> listener);

    void setOnBack(@NotNull Function0<Unit> onBack);
    void setOnRetry(@NotNull Function0<Unit> onRetry);

    final class ErrorDisplayHelper {
        /**
         * Replaces whatever back handler was set with the shared UnitFunction.INSTANCE.
         */
        public static void resetOnBack(final ErrorDisplay errorDisplay) {
            errorDisplay.setOnBack(UnitFunction.INSTANCE);
        }
    }

    void showDialog(@NotNull final String title, @NotNull final String message);

    /** Resets onBack to the shared UnitFunction.INSTANCE, as ErrorDisplayHelper.resetOnBack does. */
    default void resetOnBack() {
        ErrorDisplayHelper.resetOnBack(this);
    }
}
