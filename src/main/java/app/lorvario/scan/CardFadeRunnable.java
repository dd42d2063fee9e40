/*
 * Plays the card exit animation over one duration in milliseconds. The container fades to
 * transparent while moving down 25 pixels, and the card image shrinks to zero, turns to 45 degrees
 * and moves down by a dimension resource.
 */
package app.lorvario.scan;

import android.view.ViewPropertyAnimator;

public final class CardFadeRunnable implements Runnable {
    public final int duration;
    public final ScanFragment flow;

    public CardFadeRunnable(ScanFragment fragment, int duration) {
        this.flow = fragment;
        this.duration = duration;
    }

    @Override
    public final void run() {
        ScanFragment fragment = this.flow;
        ViewPropertyAnimator animator = fragment.binding.cardContainer.animate().alpha(0.0F).translationYBy(25.0F);
        long l = this.duration;
        animator.setDuration(l);
        fragment.binding.cardImage.animate().scaleX(0.0F).scaleY(0.0F).translationYBy(fragment.getResources().getDimension(R.dimen.card_fade_translation_y_by))
                .rotation(45.0F).setDuration(l);
    }
}
