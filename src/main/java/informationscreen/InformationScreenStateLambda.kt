package informationscreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import au.com.calvelix.travel.application.presentation.common.informationscreen.DispatchUserEventAction
import au.com.calvelix.travel.application.presentation.common.informationscreen.FinishActivityAction
import au.com.calvelix.travel.application.presentation.common.informationscreen.ResetEventAction

class InformationScreenStateLambda(
    val uiState: InformationUiState,
    val finishActivityAction: FinishActivityAction,
    val dispatchUserEventAction: DispatchUserEventAction,
    val resetEventAction: ResetEventAction,
    val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming force value is ignored. The stored changed mask is reused with bit 1 set, so
     * InformationScreen recomposes instead of skipping.
     */
    override fun invoke(composer: Composer, force: Int) {
        InformationScreen(
            uiState,
            finishActivityAction,
            dispatchUserEventAction,
            resetEventAction,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
