/*
 * Dialog button handler that passes the fragment's selected card id and the presenter's
 * pendingCardId to the view's showCardAdded, whichever button was pressed.
 */
package app.cards.list;

import android.content.DialogInterface;

public final class ConfirmSaveListener implements DialogInterface.OnClickListener {
    public final CardListFragment owner;

    public ConfirmSaveListener(CardListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CardListPresenter presenter = owner.presenter;
        CardListFragment fragment = owner;
        presenter.view.showCardAdded(fragment.getSelectedCardId(), fragment.presenter.pendingCardId);
    }
}
