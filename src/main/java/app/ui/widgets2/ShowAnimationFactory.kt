package app.ui.widgets2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import au.com.calvelix.travel.application.presentation.common.views.AnimateLabelIconView

/**
 * Factory which returns a label set
 */
class ShowAnimationFactory(private val view: AnimateLabelIconView) : () -> AnimatorSet {

    /**
     * Instantiates a new label set. Setup alpha animation, this will handle making the label visible.
     */
    override fun invoke(): AnimatorSet {
        // Initialize alpha animation
        val alphaAnimation= ObjectAnimator
            .ofFloat(view.binding.label, View.ALPHA, 0f, 1f)

        // Holds exactly one animator, which is read below as a[0].
        val a: MutableList<ValueAnimator> = getWidthAnimationList()

        val set =AnimatorSet()
        set.interpolator = DecelerateInterpolator(2F)
        // Both animators start together, so the argument order does not matter. The set's 700 ms
        // duration and interpolator override the children's own values.
        set.playTogether(a[0], alphaAnimation)
        set.duration = 700
        val listener= ShowAnimatorListener(view)
        set.addListener(listener)
        return set
    }

    /**
     * Setup width animation, this is used to expand the full width of the AnimateLabelIcon
     *
     * @return a list holding the animator which expands the width of the view
     */
    private fun getWidthAnimationList(): MutableList<ValueAnimator> {
        val a = mutableListOf<ValueAnimator>()
        // Runs from displayState up to animationState, the reverse of the hide range.
        val widthAnimation= ValueAnimator.ofInt(view.displayState, view.animationState)
        widthAnimation.addUpdateListener(ShowWidthUpdateListener(view))
        a.add(widthAnimation)
        return a
    }
}
