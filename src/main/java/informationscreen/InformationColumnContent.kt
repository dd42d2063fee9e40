/*
 * Lays out the information body as a top-aligned column built from one InformationDTO. Heading,
 * description and link each appear only when their field is non-null. Tapping the link calls
 * dispatchUserEventAction.
 */
package informationscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import au.com.calvelix.travel.application.presentation.common.informationscreen.DispatchUserEventAction
import au.com.calvelix.travel.application.presentation.common.informationscreen.InformationDTO
import app.ui.theme.AppTextStyles

class InformationColumnContent(val item: InformationDTO, val dispatchUserEventAction: DispatchUserEventAction) :
    @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(contentPadding: PaddingValues) {
        // The 16dp padding applies even when all three fields are null, so an empty column still
        // takes 32dp of height.
        Column(
            modifier = Modifier.padding(16.dp).fillMaxWidth().wrapContentHeight(),
            verticalArrangement = Arrangement.Top
        ) {
            // Heading and description each add 16dp top padding, which spaces them from the column
            // edge and from each other.
            item.heading?.let {
                Text(it, Modifier.padding(top = 16.dp), style = AppTextStyles.heading)
            }
            item.description?.let {
                Text(it, Modifier.padding(top = 16.dp), style = AppTextStyles.body)
            }
            item.linkInfo?.let {
                Link(it, { dispatchUserEventAction() })
            }
        }
    }
}
