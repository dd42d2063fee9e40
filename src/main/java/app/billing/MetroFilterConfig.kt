/*
 * Holds the injected metro-disabled task so other code can reach it.
 */
package app.billing

import app.tasks.MetroDisabledTask
import javax.inject.Inject

class MetroFilterConfig
@Inject constructor(val getMetroFilterFlagUseCase: MetroDisabledTask)
