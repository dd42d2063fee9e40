package app.newtrip.callbacks

import android.animation.ValueAnimator
import android.view.ViewGroup

/**
 * Listener which defines the logic for the animating the height of a view specified in the constructor.
 */
internal class HeightAnimationListener(private val galreTorContainer: ViewGroup) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val containerLayoutParams = galreTorContainer.layoutParams
        // Expects an Int animator, such as ofInt(0, 240), giving heights in pixels.
        containerLayoutParams.height = animation.animatedValue as Int
        // Reassigning triggers a relayout on every frame.
        galreTorContainer.layoutParams = containerLayoutParams
    }
}
