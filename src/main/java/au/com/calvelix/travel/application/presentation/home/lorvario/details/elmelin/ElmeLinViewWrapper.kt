package au.com.calvelix.travel.application.presentation.home.lorvario.details.elmelin

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Holds the banner view so it can be handed to the presenter's view provider.
 */
@StabilityInferred(parameters = 0)
class ElmeLinViewWrapper(val view: ElmeLinPresenter.ElmeLinView)
