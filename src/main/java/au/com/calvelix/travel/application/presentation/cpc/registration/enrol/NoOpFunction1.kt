/*
 * Generic one-argument callable that accepts any non-null value and ignores it.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.enrol

/**
 * A no-op fun
 */
class NoOpFunction1<T : Any> : (T) -> Unit {
    override fun invoke(p1: T) {}
}
