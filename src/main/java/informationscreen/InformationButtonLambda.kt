/*
 * Wraps the screen's top bar in a composable lambda object. When invoked it takes the title from
 * the InformationDTO, remembers a back callback that runs finishActivityAction, and passes both to
 * AppTopBar with fixed icon and label resources.
 */
package informationscreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import au.com.calvelix.travel.application.presentation.common.informationscreen.FinishActivityAction
import au.com.calvelix.travel.application.presentation.common.informationscreen.InformationDTO
import app.ui.compose.AppTopBar
import app.ui.compose.AppTopBarOptions

class InformationButtonLambda(val item: InformationDTO, val finishActivityAction: FinishActivityAction) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val composer = currentComposer
        val changed = 0 // no argument is known to be unchanged, so the body always runs
        // Here 0 and 0xb is 0, not 2, so composer.skipping is never read and the else branch
        // always runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val title = item.screenTitle
            // Keep one click callback per action across recompositions
            composer.startReplaceableGroup(-2066116336)
            val actionChanged = composer.changed(finishActivityAction)
            var onBack = composer.rememberedValue()
            // A new lambda is stored on first composition, when the slot still holds
            // Composer.Empty, or when the action differs from last time; otherwise the stored
            // lambda is reused.
            if (actionChanged || onBack == Composer.Empty) {
                onBack = { finishActivityAction() }
                composer.updateRememberedValue(onBack)
            }
            composer.endReplaceableGroup()
            // rememberedValue returns Any?, so the remembered callback must be cast back to a
            // function type.
            @Suppress("UNCHECKED_CAST")
            AppTopBar(
                // drawable and string resource ids
                AppTopBarOptions(R.drawable.information_button_app_top_bar_options, R.string.information_button_app_top_bar_options_2, navigationAction = onBack as () -> Unit, title = title),
            )
        }
    }
}
