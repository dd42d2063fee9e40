package app.newtrip.callbacks

import android.animation.ValueAnimator
import android.view.View

/**
 * Listener to update the rotation of the view specified in the constructor.
 */
internal class RotationUpdateListener(private val expandToggleIcon: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        expandToggleIcon.rotation = animation.animatedValue as Float
    }
}
