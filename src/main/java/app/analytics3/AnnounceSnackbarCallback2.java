/*
 * Reads the message aloud to accessibility services when the snackbar appears; ErrorPresenter
 * attaches it only to snackbars that are not indefinite.
 */
package app.analytics3;

import com.google.android.material.snackbar.Snackbar;

public final class AnnounceSnackbarCallback2 extends Snackbar.Callback {

    public final String message;

    public AnnounceSnackbarCallback2(String message) {
        this.message = message;
    }

    @Override
    public void onShown(Snackbar sb) {
        sb.getView().announceForAccessibility(message);
    }
}
