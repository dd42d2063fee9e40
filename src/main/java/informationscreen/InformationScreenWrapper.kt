package informationscreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import au.com.calvelix.travel.application.presentation.common.informationscreen.DispatchUserEventAction
import au.com.calvelix.travel.application.presentation.common.informationscreen.FinishActivityAction
import au.com.calvelix.travel.application.presentation.common.informationscreen.InformationDTO

class InformationScreenWrapper(
    val item: InformationDTO,
    val finishActivityAction: FinishActivityAction,
    val dispatchUserEventAction: DispatchUserEventAction,
    val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming force value is ignored. The stored changed mask is passed with bit 1 set, so
     * the content recomposes rather than skipping.
     */
    override fun invoke(composer: Composer, force: Int) {
        InformationScreenContent(
            item,
            finishActivityAction,
            dispatchUserEventAction,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
