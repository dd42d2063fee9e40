/*
 * Chains a slide-out onto a slide-in: on the slide-in animator's final frame it animates target up
 * by translationDistance while fading it out, then hands the end to SlideOutAnimatorListener.
 */
package app.functional

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * Once the slide-in animation has finished, slides [target] out again.
 */
class SlideInOutAnimatorListener(
	private val slideIn: Boolean,
	private val target: View,
	private val startDelay: Long,
	private val duration: Long,
	private val translationDistance: Float,
	private val onEnd: (() -> Unit)?
) : ValueAnimator.AnimatorUpdateListener {

	override fun onAnimationUpdate(animation: ValueAnimator) {
		val fraction = animation.animatedFraction
		// Nothing happens when slideIn is false, or before the fraction reaches exactly 1.
		if (slideIn && fraction == 1.0f) {
			target.animate()
					.setStartDelay(startDelay)
					.setDuration(duration)
					.translationY(-translationDistance)
					.alpha(0f)
					.setInterpolator(DecelerateInterpolator(2.0f))
					.setUpdateListener(SlideOutAnimatorListener(target, onEnd))
		}
	}
}
