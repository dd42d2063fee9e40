/*
 * A no-argument callback whose invocation does nothing at all.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner

object EmptyAction : () -> Unit {
    override fun invoke() {
        // Intentional no-op
    }
}
