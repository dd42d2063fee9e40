/*
 * Turns one call to InformationScreen into a no-argument composable. The UI state and three
 * actions are fixed when the object is built, so it can be used anywhere a plain composable lambda
 * is expected.
 */
package informationscreen

import androidx.compose.runtime.Composable
import au.com.calvelix.travel.application.presentation.common.informationscreen.DispatchUserEventAction
import au.com.calvelix.travel.application.presentation.common.informationscreen.FinishActivityAction
import au.com.calvelix.travel.application.presentation.common.informationscreen.ResetEventAction

class InformationScreenStateLambda(
    val uiState: InformationUiState,
    val finishActivityAction: FinishActivityAction,
    val dispatchUserEventAction: DispatchUserEventAction,
    val resetEventAction: ResetEventAction,
    val changed: Int,
) : @Composable () -> Unit {
    /**
     * Composes InformationScreen with the stored arguments.
     */
    @Composable
    override fun invoke() {
        // Each invoke passes the same stored values, so showing a different state needs a new
        // instance.
        InformationScreen(
            uiState,
            finishActivityAction,
            dispatchUserEventAction,
            resetEventAction
        )
    }
}
