/*
 * Submits the dialog's text field from the keyboard. On the done action or an enter key, it closes
 * the dialog and asks the presenter to add the typed text to the current card.
 */
package app.cards.list;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public final class SubmitOnEditorActionListener implements TextView.OnEditorActionListener {
    public final CardListFragment owner;
    public final AlertDialog dialog;

    public SubmitOnEditorActionListener(CardListFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL is the action id an enter key reports, so both the keyboard's done button and a
        // hardware enter key submit.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            dialog.dismiss();
            CardListPresenter presenter = owner.presenter;
            String text = v.getText().toString();
            presenter.activityProvider.hide();
            presenter.addCard(presenter.getCurrentCardId(), text);
            // Returning true consumes the action. Other action ids return false, so the default
            // editor handling still applies.
            return true;
        } else {
            return false;
        }
    }
}
