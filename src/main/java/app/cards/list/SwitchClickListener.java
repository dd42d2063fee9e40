/*
 * One click listener class shared by two screens; kind picks both the behaviour and the type that
 * target is cast to.
 */
package app.cards.list;

import android.view.View;

import au.com.calvelix.travel.application.presentation.help.feedback.type.FeedbackTypeActivity;

public final class SwitchClickListener implements View.OnClickListener {
    public final Object target;
    // 0: target is a CardListFragment, otherwise a FeedbackTypeActivity
    public final int kind;

    public SwitchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                // With kind 0, a click only makes the card view show progress, and the clicked
                // view is not used.
                CardListFragment card = (CardListFragment) target;
                final CardListPresenter presenter = card.presenter;
                presenter.view.showProgress();
                return;
            default:
                // Every other kind, not only 1, casts target to FeedbackTypeActivity, so kind and
                // target must be paired to match or the click throws ClassCastException.
                FeedbackTypeActivity step = (FeedbackTypeActivity) target;
                FeedbackTypeActivity.onTypeClicked(step, view);
        }
    }
}
