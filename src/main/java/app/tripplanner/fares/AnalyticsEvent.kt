package app.tripplanner.fares

import android.view.animation.Interpolator

/**
 * Easing of the fare carousel's smooth scroll: starts fast and slows to a stop (quadratic
 * deceleration).
 */
class AnalyticsEvent : Interpolator {
    override fun getInterpolation(input: Float): Float = 1f - (1f - input) * (1f - input)
}
