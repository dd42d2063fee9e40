package draranix

import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixDependencies
import provision.Provision

/** The card sign-in screen's state. */
class DraraNixStateProvider(private val dependencies: DraraNixDependencies) : Provision {
    override fun get(): Any = dependencies.draraNixState
}

/** The registration flow state the card sign-in screen writes to. */
class RegistrationStateProvider(private val dependencies: DraraNixDependencies) : Provision {
    override fun get(): Any = dependencies.cpcRegistrationState
}
