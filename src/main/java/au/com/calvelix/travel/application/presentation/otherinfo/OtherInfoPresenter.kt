/*
 * Holds the view that the three other-information actions are routed through and adds no logic
 * beyond BasePresenter.
 */
package au.com.calvelix.travel.application.presentation.otherinfo

import androidx.compose.runtime.internal.StabilityInferred
import mvp.BasePresenter
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class OtherInfoPresenter @Inject constructor(
	val viewSurface: OtherInfoView
) : BasePresenter()
{
	interface OtherInfoView
	{
		fun openAboutTransport()

		fun openTermsOfUse()

		fun openPrivacyPolicy()
	}
}
