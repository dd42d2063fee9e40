/*
 * Declares how screens show messages, snackbars and dialogs, with overloads taking plain text,
 * string resource ids or Strings. The nested AlertDialogs helpers take a full argument list plus
 * an int mask. Each argument whose bit is set is replaced with null or a NoOpAction instance, and
 * everything is then forwarded to one presenter method. A mask of 0 passes every argument through
 * unchanged. Each helper matches one presenter method: showResourceDialog calls
 * showDialogWithoutNeutralButton, b calls the String showDialog, and showTextDialog calls
 * showCustomDialog.
 */
package app.contracts;

import android.view.View;

import androidx.annotation.StringRes;

import app.analytics3.NeutralRunnableAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DialogPresenter {

    void showMessage(@NotNull CharSequence message);
    void showSnackbar(@StringRes int messageTextResource);
    /**
     * The CharSequence overload: the title is nullable and the body is required; the other
     * showDialog overloads take resource ids or Strings plus action callbacks.
     */
    void showDialog(@Nullable CharSequence messageTitle, @NotNull CharSequence messageBody);
    void showSequentialMessages(@NotNull CharSequence... outputStrings);

    /**
     * Single-action dialog with a Runnable callback; the dialogs further down take Kotlin
     * Function0 callbacks instead.
     */
    void showActionDialog(@Nullable CharSequence messageTitle, @NotNull CharSequence messageBody, @NotNull CharSequence buttonText, @NotNull Runnable onClick);

    void showSnackbar(@StringRes int messageTextResource, @NotNull Function0<Unit> onDismiss);

    /**
     * All three texts are string resource ids; onDismiss is a Runnable, unlike the Function0
     * callbacks of the larger dialogs.
     */
    void showRetryDialog(@StringRes int dialogTitleResource, @StringRes int messageTextResource, @StringRes int buttonTextResource, @NotNull Runnable onDismiss);

    void dismiss();

    /**
     * Takes a raw Function0, so a callback with any result type is accepted.
     */
    void showDismissibleDialog(boolean cancelable, @NotNull Function0 onDismiss);

    void showDialogWithoutNeutralButton(@StringRes @Nullable Integer titleText, @StringRes @Nullable Integer messageText, @StringRes @Nullable Integer firstActionText, @NotNull Function0<Unit> onFirst, @StringRes @Nullable Integer secondActionText, @NotNull Function0<Unit>  onSecond, @Nullable Boolean cancelable, @NotNull Function0<Unit> onDismiss);

    /**
     * Resource-id form of the String showDialog below, with the same eleven parameters in the same
     * order.
     */
    void showDialog(@StringRes @Nullable Integer titleText, @StringRes @Nullable Integer messageText, @StringRes @Nullable Integer firstActionText, @StringRes @Nullable Integer secondActionText, @StringRes @Nullable Integer thirdActionText, @NotNull Function0<Unit> onFirst, @StringRes @Nullable Integer fourthActionText, @StringRes @Nullable Integer fifthActionText, @NotNull Function0<Unit>  onSecond, @Nullable Boolean cancelable, @NotNull Function0<Unit> onDismiss);

    /**
     * Eleven parameters: title and message, three text and callback pairs, then cancelable, a
     * nullable onCancel and a required onDismiss; showTextDialog fills all of them.
     */
    void showCustomDialog(@Nullable String titleText, @Nullable String messageText, @Nullable String firstActionText, @NotNull Function0<Unit>  onFirst, @Nullable String secondActionText, @NotNull Function0<Unit>  onSecond, @Nullable String thirdActionText, @NotNull Function0<Unit>  onThird, @Nullable Boolean cancelable, @Nullable Function0<Unit> onCancel, @NotNull Function0<Unit> onDismiss);

    void showDialog(@Nullable String titleText, @Nullable String messageText, @Nullable String firstActionText, @Nullable String secondActionText, @Nullable String thirdActionText, @NotNull Function0<Unit>  onFirst, @Nullable String fourthActionText, @Nullable String fifthActionText, @NotNull Function0<Unit>  onSecond, @Nullable Boolean cancelable, @NotNull Function0<Unit> onDismiss);


    /**
     * buttonColor is a plain int with no resource annotation, and one View.OnClickListener is
     * passed alongside both texts.
     */
    void showSnackbarWithAction(int buttonColor, @NotNull String positiveText, @NotNull String negativeText, @NotNull View.OnClickListener factory);

    /**
     * Same shape as the two-action form of showDialogWithoutNeutralButton, but with Runnable callbacks instead of Function0.
     */
    void showConfirmDialog(@StringRes @Nullable Integer titleText, @StringRes @Nullable Integer messageText, @StringRes @Nullable Integer firstActionText, @NotNull Runnable onFirst, @StringRes @Nullable Integer secondActionText, @NotNull Runnable onSecond);

    /**
     * Static helpers that fill in defaults for the arguments whose bit is set in {@code mask}.
     */
    final class AlertDialogs {

        /**
         * Bits: 1 title, 2 message, 4 first text, 8 onFirst, 16 second text, 32 onSecond, 64
         * cancelable, 128 onDismiss; higher bits are ignored. For example, mask 9 sets the title
         * to null and onFirst to the NoOpAction4 instance, and keeps every other argument.
         */
        public static void showResourceDialog(DialogPresenter presenter, Integer titleText, Integer messageText, Integer firstActionText, Function0 onFirst, Integer secondActionText, Function0 onSecond, Boolean cancelable, Function0 onDismiss, int mask) {
            if ((mask & 1) != 0) {
                titleText = null;
            }
            if ((mask & 2) != 0) {
                messageText = null;
            }
            if ((mask & 4) != 0) {
                firstActionText = null;
            }
            // Callback bits put in an instance rather than null because the presenter's callback
            // parameters are @NotNull.
            if ((mask & 8) != 0) {
                onFirst = NoOpAction4.Companion.getInstance();
            }
            if ((mask & 16) != 0) {
                secondActionText = null;
            }
            if ((mask & 32) != 0) {
                onSecond = NoOpAction5.Companion.getInstance();
            }
            // Null is a valid value here, since the presenter takes cancelable as a nullable
            // Boolean.
            if ((mask & 64) != 0) {
                cancelable = null;
            }
            if ((mask & 128) != 0) {
                onDismiss = NoOpAction6.Companion.getInstance();
            }

            // The argument order matches showDialogWithoutNeutralButton exactly.
            presenter.showDialogWithoutNeutralButton(titleText, messageText, firstActionText, onFirst, secondActionText, onSecond, cancelable, onDismiss);
        }

        /**
         * The bit values follow the String showDialog's parameter positions, not this method's. 32 onFirst, 64 the
         * second action text (its fourth slot), 256 onSecond, 512 cancelable, 1024 onDismiss. Bits
         * 1, 2, 4, 8, 16 and 128 have no effect. For example, mask 1536 resets both cancelable and
         * onDismiss.
         */
        public static void b(DialogPresenter presenter, String titleText, String messageText, String firstActionText, Function0 onFirst, String secondActionText, Function0 onSecond, Boolean cancelable, NeutralRunnableAction onDismiss, int mask) {
            if ((mask & 32) != 0) {
                onFirst = NoOpAction8.Companion.getInstance();
            }
            if ((mask & 64) != 0) {
                secondActionText = null;
            }
            if ((mask & 256) != 0) {
                onSecond = NoOpAction9.Companion.getInstance();
            }
            if ((mask & 512) != 0) {
                cancelable = null;
            }
            // The NeutralRunnableAction parameter is held as a Function0 so that bit 1024 can
            // replace it with the NoOpAction10 instance before the call.
            Function0 dismissAction = onDismiss;
            if ((mask & 1024) != 0) {
                dismissAction = NoOpAction10.Companion.getInstance();
            }

            // The first action text goes into showDialog's second slot and the second into its fourth. The
            // third and fifth texts are always null.
            presenter.showDialog(titleText, messageText, null, firstActionText, null, onFirst, secondActionText, null, onSecond, cancelable, dismissAction);
        }

        /**
         * The bits follow showCustomDialog's parameter positions: 2 message, 16 second text, 32 onSecond, 64
         * third text, 256 cancelable. Other bits are ignored. For example, mask 258 clears the
         * message and cancelable.
         */
        public static void showTextDialog(DialogPresenter presenter, String titleText, String messageText, String firstActionText, Function0 onFirst, String secondActionText, Function0 onSecond, String thirdActionText, Boolean cancelable, Function0 onDismiss, int mask) {
            // The title, first action text, onFirst and onDismiss have no bit, so they always pass
            // through as given.
            if ((mask & 2) != 0) {
                messageText = null;
            }
            if ((mask & 16) != 0) {
                secondActionText = null;
            }
            if ((mask & 32) != 0) {
                onSecond = NoOpAction1.Companion.getInstance();
            }
            if ((mask & 64) != 0) {
                thirdActionText = null;
            }
            if ((mask & 256) != 0) {
                cancelable = null;
            }

            // onDismiss fills e's onCancel slot. onThird is always NoOpAction2.Companion.getInstance(), and e's
            // own onDismiss is always NoOpAction3.Companion.getInstance().
            presenter.showCustomDialog(titleText, messageText, firstActionText, onFirst, secondActionText, onSecond, thirdActionText, NoOpAction2.Companion.getInstance(), cancelable, onDismiss, NoOpAction3.Companion.getInstance());
        }
    }

}
