/*
 * On an animation's final frame, runs onEnd if set, then hides target with GONE.
 */
package app.functional

import android.animation.ValueAnimator
import android.view.View

class SlideOutAnimatorListener(
	private val target: View,
	private val onEnd: (() -> Unit)?
) : ValueAnimator.AnimatorUpdateListener {

	override fun onAnimationUpdate(animation: ValueAnimator) {
		if (animation.animatedFraction == 1.0f) {
			onEnd?.invoke()
			target.visibility = View.GONE
		}
	}
}
