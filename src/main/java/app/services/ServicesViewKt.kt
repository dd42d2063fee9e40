/*
 * Shows the services list as a header followed by one clickable menu row per visible service, and
 * turns a pending open-page event into a URL launch. ServicesComponent watches the state's user
 * event and passes the list to ServicesView, which draws ServicesHeader and, for each visible
 * entry, a BuildServiceTile plus divider. Consuming the event through the passed callback makes
 * each page open once.
 */
package app.services

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.banner.MenuItemDto
import app.functional.openUrl
import app.helpfeedback.ConsumeUserEventReference
import app.ui.compose.MenuItem
import app.ui.compose.MenuItemDivider

@Composable
fun BuildServiceTile(serviceTile: ServiceDTO) {
    // Clicks run the tile's own stored callback, and clearAndSetSemantics replaces the row's child
    // semantics, so accessibility services read only allyDesc.
    val modifier = Modifier
        .clickable { serviceTile.clickAction.invoke() }
        .clearAndSetSemantics { contentDescription = serviceTile.allyDesc }
    val dtoModifier = Modifier
        .padding(start = 16.dp, end = 24.dp)
    app.ui.compose.MenuItem(
        modifier = modifier,
        menuItemDTO =
        MenuItemDto(
            modifier = dtoModifier,
            label = serviceTile.label,
            labelTextStyle = MaterialTheme.typography.body1,
            description = null,
            icon = painterResource(id = serviceTile.icon)
        )
    )
}

@Composable
fun ServicesComponent(uiState: UiState, consumerUserEvent: ConsumeUserEventReference) {
    val context = LocalContext.current
    // Opens the requested page, then marks the event as consumed
    LaunchedEffect(key1 = uiState.userEvent) {
        // Keyed on the event, the effect reruns whenever it changes; consuming sets it to null,
        // which reruns the effect into the empty branch.
        when (val userEvent = uiState.userEvent) {
            is UserEvent.OpenWebView -> {
                context.openUrl(userEvent.serviceUrl)
                consumerUserEvent.invoke()
            }
            else -> {}
        }
    }

    ServicesView(uiState.services)
}

@Composable
fun ServicesHeader() {
    // The heading is formatted into services_header_ally and used only as the spoken description,
    // while the visible text stays the plain heading.
    val ally = stringResource(id = R.string.services_header_ally, stringResource(id = R.string.services_heading))
    val serviceHeading = stringResource(id = R.string.services_heading)
    Text(
        text = serviceHeading,
        modifier = Modifier
            .padding(start = 24.dp, top = 24.dp, bottom = 16.dp)
            .clearAndSetSemantics { contentDescription = ally },
        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
    )
}

@Composable
fun ServicesView(serviceList: kotlinx.collections.immutable.ImmutableList<ServiceDTO>) {
    // Any non-empty list shows the header, even one whose entries all have showService false,
    // which then draws only the header.
    if (serviceList.isNotEmpty()) {
        Column(verticalArrangement = Arrangement.Top) {
            ServicesHeader()
            serviceList.forEach {
                // Hidden entries get neither tile nor divider, so each divider follows a visible
                // tile.
                if(it.showService) {
                    BuildServiceTile(it)
                    app.ui.compose.MenuItemDivider()
                }
            }
        }
    }
}
