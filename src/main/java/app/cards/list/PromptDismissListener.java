/*
 * Dialog button handler that tells the presenter's router to dismiss, whichever button was
 * pressed, without using the dialog passed in.
 */
package app.cards.list;

import android.content.DialogInterface;

public final class PromptDismissListener implements DialogInterface.OnClickListener {
    public final CardListFragment owner;

    public PromptDismissListener(CardListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.presenter.router.dismiss();
    }
}
