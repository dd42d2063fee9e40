/*
 * Dialog button handler that calls the presenter's onAddCardClicked for any button, ignoring the
 * dialog argument.
 */
package app.cards.list;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final CardListFragment owner;

    public RetryClickListener(CardListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.presenter.onAddCardClicked();
    }
}
