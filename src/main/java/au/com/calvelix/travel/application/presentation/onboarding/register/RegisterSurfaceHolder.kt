/*
 * Holds a RegisterHintPresenter.HintView reference given at construction, exposed as mViewSurface.
 */
package au.com.calvelix.travel.application.presentation.onboarding.register

class RegisterSurfaceHolder(val mViewSurface: RegisterHintPresenter.HintView)
