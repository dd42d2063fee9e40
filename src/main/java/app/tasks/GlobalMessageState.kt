package app.tasks

import au.com.calvelix.travel.application.domain.models.GlobalMessage

/**
 * A global message (null when there is none) and whether it should be shown now.
 */
data class GlobalMessageState(
    val message: GlobalMessage?,
    val shouldShow: Boolean
)
