/*
 * Returns the sign-in screen's view surface from its dependencies each time it is asked.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.login

import provision.Provision

/** The card sign-in screen's view. */
class DraraNixViewProvider(private val dependencies: DraraNixDependencies) : Provision {
    override fun get(): Any = dependencies.viewSurface
}
