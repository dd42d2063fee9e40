/*
 * Dialog button handler that reads the text typed into the dialog's input field and asks the
 * presenter to add it to the current card.
 */
package app.cards.list;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import au.com.calvelix.travel.R;

public final class ConfirmTextDialogListener implements DialogInterface.OnClickListener {
    public final CardListFragment owner;

    public ConfirmTextDialogListener(CardListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText input = (EditText) ((AlertDialog) dialog).findViewById(R.id.inFocusView);
        // findViewById returns null when the dialog has no view with this id, and then the click
        // does nothing.
        if (input != null) {
            String text = input.getText().toString();
            CardListPresenter presenter = owner.presenter;
            // activityProvider.hide runs before addCard, the same order the keyboard submit path
            // uses.
            presenter.activityProvider.hide();
            presenter.addCard(presenter.getCurrentCardId(), text);
        }
    }
}
