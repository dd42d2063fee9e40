package app.ui.widgets2

import android.animation.Animator
import android.view.View
import au.com.calvelix.travel.application.presentation.common.views.AnimateLabelIconView

/**
 * Listener for the hide animation of an [AnimateLabelIconView]; hides the label once the
 * animation has ended.
 *
 * @see android.animation.Animator
 * @see android.animation.Animator#addListener
 */
class HideAnimatorListener(private val view: AnimateLabelIconView) : android.animation.Animator.AnimatorListener {

    /**
     * Notifies the start of the hide animation.
     *
     * @param animation The started animation.
     */
    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Notifies the end of the hide animation.
     *
     * @param animation The animation which reached its end.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Set to GONE only once the fade has finished, so the label stays laid out while its alpha
        // runs to 0. Animator also reports end after a cancel, so a cancelled hide hides the label
        // too.
        view.binding.label.visibility = View.GONE
    }

    /**
     * Notifies the cancellation of the hide animation.
     *
     * @param animation The animation which was canceled.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    /**
     * Notifies the repetition of the hide animation.
     *
     * @param animation The animation which was repeated.
     */
    override fun onAnimationRepeat(animation: Animator) {
    }
}
