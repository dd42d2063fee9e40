/*
 * Fixes an InformationDTO and two actions at construction. When invoked as a composable, it passes
 * them to InformationScreenContent, so that content can be supplied as a no-argument lambda.
 */
package informationscreen

import androidx.compose.runtime.Composable
import au.com.calvelix.travel.application.presentation.common.informationscreen.DispatchUserEventAction
import au.com.calvelix.travel.application.presentation.common.informationscreen.FinishActivityAction
import au.com.calvelix.travel.application.presentation.common.informationscreen.InformationDTO

class InformationScreenWrapper(
    val item: InformationDTO,
    val finishActivityAction: FinishActivityAction,
    val dispatchUserEventAction: DispatchUserEventAction,
    val changed: Int,
) : @Composable () -> Unit {
    /**
     * Composes the screen content with the stored arguments.
     */
    @Composable
    override fun invoke() {
        // The fields are read on every invoke, so the content always shows the values given at
        // construction.
        InformationScreenContent(
            item,
            finishActivityAction,
            dispatchUserEventAction
        )
    }
}
