/*
 * Holds a register view reference and adds no behavior.
 */
package au.com.calvelix.travel.application.presentation.onboarding.register

class RegistrationViewBinder(val viewSurface: RegisterPresenter.RegisterView) {
}
