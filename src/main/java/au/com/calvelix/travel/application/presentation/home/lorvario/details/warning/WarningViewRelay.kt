package au.com.calvelix.travel.application.presentation.home.lorvario.details.warning

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Holds the warning surface so that it can be provided to [CardDetailsWarningPresenter].
 */
@StabilityInferred(parameters = 0)
class WarningViewRelay(val viewSurface: CardDetailsWarningPresenter.CardDetailsWarningSurface)
