/*
 * Copies each animated integer value onto the view's layout width, frame by frame.
 */
package app.ui.widgets2

import android.animation.ValueAnimator
import au.com.calvelix.travel.application.presentation.common.views.AnimateLabelIconView

/**
 * Removes width in increments.
 */
class HideWidthUpdateListener(private val view: AnimateLabelIconView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.layoutParams.let {
            val value:Int = animation.animatedValue as Int
            it.width = value
            // Reassigning layoutParams makes the view lay out again with the new width.
            view.layoutParams = it
        }
    }
}
