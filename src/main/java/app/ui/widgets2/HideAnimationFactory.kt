package app.ui.widgets2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import au.com.calvelix.travel.application.presentation.common.views.AnimateLabelIconView

/**
 * Factory which returns an hide animator set
 */
class HideAnimationFactory(private val view: AnimateLabelIconView) : () -> AnimatorSet {

    /**
     * Instantiates a new hide animatorset.
     */
    override fun invoke(): AnimatorSet {
        // Initialize alpha animation
        val alphaAnimation= ObjectAnimator
            .ofFloat(view.binding.label, View.ALPHA, 1F, 0F)

        // Holds exactly one animator, which is read below as a[0].
        val a: MutableList<ValueAnimator> = getWidthAnimationList()


        val set = AnimatorSet()
        set.interpolator = DecelerateInterpolator(2F)
        set.playTogether(alphaAnimation, a[0])
        // The set's interpolator and 700 ms duration are applied to every child animator,
        // replacing their own values.
        set.duration = 700
        var listener= HideAnimatorListener(view)
        set.addListener(listener)
        return set
    }

    /**
     * Get width animator list
     *
     * @return a list holding the animator which shrinks the width of the view
     */
    private fun getWidthAnimationList(): MutableList<ValueAnimator> {
        val a = mutableListOf<ValueAnimator>()
        // Runs from animationState to displayState, the reverse of the show range; each value
        // becomes layoutParams.width.
        val widthAnimation= ValueAnimator.ofInt( view.animationState, view.displayState)
        widthAnimation.addUpdateListener(HideWidthUpdateListener(view))
        a.add(widthAnimation)
        return a
    }
}
