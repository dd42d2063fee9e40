/*
 * Hides the soft keyboard on click using the clicked view's window token; HIDE_NOT_ALWAYS leaves
 * showing a keyboard that the user opened explicitly.
 */
package app.topup.card;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class HideKeyboardClickListener implements View.OnClickListener {
    public final CreditCardFragment screen;

    public HideKeyboardClickListener(CreditCardFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
