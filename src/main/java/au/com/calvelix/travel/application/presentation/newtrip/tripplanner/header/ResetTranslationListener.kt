package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Listener for resetting all the translations after animating the views to swap their positions.
 */
class ResetTranslationListener(private val view: TripPlannerHeaderView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // Runs before the reset, so the callback still sees the views at their end-of-animation
        // offsets.
        view.animationEndCallback()

        with(view.binding) {
            // Zero puts every view back at its laid-out position. This also runs after a cancel,
            // since cancel ends the animation.
            tripplannerHeaderOriginBtn.translationY = 0.0f
            iconImage.translationY = 0.0f
            tripplannerHeaderDestinationBtn.translationY = 0.0f
            logoImage.translationY = 0.0f
        }
    }
}
