/*
 * Holds a GlobalMessageView; the activity wraps itself in one before building the presenter's
 * view.
 */
package au.com.calvelix.travel.application.presentation.home.globalmessage

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class GlobalMessageViewHolder(val viewSurface: GlobalMessagePresenter.GlobalMessageView)
