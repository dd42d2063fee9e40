/*
 * Callable with no arguments that does nothing when invoked.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.enrol

/**
 * A no-op callback
 */
class EmptyCallback : () -> Unit {
    override fun invoke() {}
}
