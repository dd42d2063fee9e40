/*
 * Holds a RegisterPresenter2.RegisterView reference given at construction.
 */
package au.com.calvelix.travel.application.presentation.onboarding.register

class RegisterScreenHolder(val viewSurface: RegisterPresenter2.RegisterView)
