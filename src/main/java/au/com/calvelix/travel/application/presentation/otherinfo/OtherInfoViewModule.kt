/*
 * Wraps the OtherInfoView that the activity passes to its injection factory.
 */
package au.com.calvelix.travel.application.presentation.otherinfo

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class OtherInfoViewModule(val viewSurface: OtherInfoPresenter.OtherInfoView)
