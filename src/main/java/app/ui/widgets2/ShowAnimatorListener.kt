package app.ui.widgets2

import android.animation.Animator
import android.view.View
import au.com.calvelix.travel.application.presentation.common.views.AnimateLabelIconView

/**
 * Listener for the show animation of an [AnimateLabelIconView]; makes the label visible when
 * the animation starts.
 *
 * @see android.animation.Animator
 * @see android.animation.Animator#addListener
 */
class ShowAnimatorListener(private val view: AnimateLabelIconView) : android.animation.Animator.AnimatorListener {

    /**
     * Notifies the start of the show animation.
     *
     * @param animation The started animation.
     */
    override fun onAnimationStart(animation: Animator) {
        // The label may be GONE after an earlier hide, so it must be visible before the fade-in
        // starts. Alpha begins at 0, so this causes no flash.
        view.binding.label.visibility = View.VISIBLE
    }

    /**
     * Notifies the end of the show animation.
     *
     * @param animation The animation which reached its end.
     */
    override fun onAnimationEnd(animation: Animator) {
    }

    /**
     * Notifies the cancellation of the show animation.
     *
     * @param animation The animation which was canceled.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    /**
     * Notifies the repetition of the show animation.
     *
     * @param animation The animation which was repeated.
     */
    override fun onAnimationRepeat(animation: Animator) {
    }
}
