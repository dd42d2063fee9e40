/*
 * Whenever the dialog is dismissed, by a button or any other way, the presenter's onAddCardClicked
 * is called without checking the dialog.
 */
package app.cards.list;

import android.content.DialogInterface;

public final class DismissRetryListener implements DialogInterface.OnDismissListener {
    public final CardListFragment owner;

    public DismissRetryListener(CardListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.presenter.onAddCardClicked();
    }
}
