/*
 * Renders an information screen from an InformationUiState and passes link taps and back
 * navigation to actions supplied by the caller. InformationScreen gives the whole state, the
 * Android context and the reset action to OpenLinkEffect, then draws only the state's item.
 * InformationScreenContent lays that item out in a Scaffold, and Link draws one tappable label
 * with a chevron.
 */
package informationscreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.Image
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.common.informationscreen.DispatchUserEventAction
import au.com.calvelix.travel.application.presentation.common.informationscreen.FinishActivityAction
import au.com.calvelix.travel.application.presentation.common.informationscreen.InformationDTO
import au.com.calvelix.travel.application.presentation.common.informationscreen.LinkDTO
import au.com.calvelix.travel.application.presentation.common.informationscreen.OpenLinkEffect
import au.com.calvelix.travel.application.presentation.common.informationscreen.ResetEventAction

import app.ui.theme.AppColors
import app.ui.theme.AppTextStyles

@Composable
fun InformationScreen(
    uiState: InformationUiState,
    backNavigation: FinishActivityAction,
    onLinkClicked: DispatchUserEventAction,
    consumeUserEvent: ResetEventAction
) {
    // LocalContext can only be read inside a composable, so it is captured here and handed to
    // OpenLinkEffect.
    val context = LocalContext.current
    // OpenLinkEffect reruns whenever a new state arrives.
    OpenLinkEffect(uiState, context, consumeUserEvent)
    // Only uiState.item reaches the visible content; the rest of the state goes only to
    // OpenLinkEffect.
    InformationScreenContent(uiState.item, backNavigation, onLinkClicked)
}

@Composable
fun InformationScreenContent(
    informationDTO: InformationDTO,
    backNavigation: FinishActivityAction,
    onLinkClicked: DispatchUserEventAction
) {
    Scaffold(
        modifier = Modifier.semantics {
            // UI tests can find the screen's root by this tag.
            testTag = "informationScreenTest"
        },
        topBar = {
            InformationButtonLambda(informationDTO, backNavigation)()
        },
        content = {
            InformationColumnContent(informationDTO, onLinkClicked)(it)
        }
    )
}

@Composable
fun Link(linkDTO: LinkDTO, onLinkClicked: () -> Unit) {
    Row(
        Modifier
            .wrapContentSize()
            .padding(top = 16.dp)
            .clickable(onClick = onLinkClicked),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null label, neither the text nor the chevron is drawn, but the padded Row is
        // still clickable.
        linkDTO.label?.let {
            Text(
                text = it,
                color = AppColors.linkText,
                style = AppTextStyles.linkText.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
            )
            // A null contentDescription means screen readers skip the chevron, which only
            // decorates the label.
            Image(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 5.dp)
            )
        }
    }
}
