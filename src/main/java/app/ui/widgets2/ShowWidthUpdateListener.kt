/*
 * Writes each animated integer value into the view's layout width on every frame.
 */
package app.ui.widgets2

import android.animation.ValueAnimator
import au.com.calvelix.travel.application.presentation.common.views.AnimateLabelIconView

/**
 * Adds width in increments.
 */
class ShowWidthUpdateListener(private val view: AnimateLabelIconView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.layoutParams.let {
            val value:Int = animation.animatedValue as Int
            it.width = value
            // Assigning layoutParams back is what makes the view lay out again at the new width.
            view.layoutParams = it

        }
    }
}
