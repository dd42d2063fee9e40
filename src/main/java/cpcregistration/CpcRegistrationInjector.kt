package cpcregistration

import app.di7.CpcRegistrationComponentBuilder
import au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint.SnswCpcRegistrationEntryPointActivity

/**
 * Injects the contactless card registration entry screen and builds the terms sheet shown from it.
 */
interface CpcRegistrationInjector {
    fun inject(entryPointActivity: SnswCpcRegistrationEntryPointActivity)

    fun builder(): CpcRegistrationComponentBuilder
}
