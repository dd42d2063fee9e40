/*
 * A no-argument callback that submits the personal details through the presenter whenever it is
 * invoked.
 */
package app.actions

import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.PersonalDetailsPresenter2

class PersonalDetailsCallbackLambda(val presenter: PersonalDetailsPresenter2) : () -> Unit {

    override fun invoke() {
        presenter.submitDetails()
    }
}
