/*
 * Builds the Compose service area screen. ServiceAreaScreen reads UiState to handle back presses,
 * close the activity and run one-shot navigation, then hands the area list to
 * ServiceAreaScreenContent, whose top bar and body come from separate builders. ServiceAreaList
 * and OnDemandServiceAreaList draw each area as a clickable menu row that reports the tapped DTO
 * to the selection handler.
 */
package app.ondemand.servicearea

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.banner.MenuItemDto
import app.collections.persistent.PersistentListBuilderHost
import app.ui.compose.MenuItem
import app.ui.compose.MenuItemDivider
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ui.events.ServiceAreaFunction
import app.ui.events.ServiceAreaSelectedHandler

/**
 * Draws one menu row plus a divider per area, reading items by index from the list host; a tap
 * passes that index's DTO to onClick.
 */
@Composable
fun OnDemandServiceAreaList(
    serviceAreas: PersistentListBuilderHost<OnDemandServiceAreaDTO>,
    onClick: (OnDemandServiceAreaDTO) -> Unit,
)
{
    LazyColumn {
        // Keys must be unique within a LazyColumn, so two areas sharing a tpaId make Compose
        // throw; stable keys keep row state tied to the same area when the list changes.
        items(
            count = serviceAreas.size,
            key = {
                serviceAreas[it].tpaId
            },
            itemContent = {
                MenuItem(
                    modifier =
                    Modifier.clickable {
                        // Each row shows the area name as a semi-bold 16 sp label, the operator
                        // name as its description and a chevron icon.
                        onClick(serviceAreas[it])
                    },
                    menuItemDTO = MenuItemDto(
                        label = serviceAreas[it].areaName,
                        labelTextStyle = MaterialTheme.typography.body2.copy(
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 16.sp
                        ),
                        description = serviceAreas[it].operatorName,
                        icon = painterResource(R.drawable.ic_chevron_right)
                    ),
                )
                MenuItemDivider()
            }
        )
    }
}

/**
 * Adds a 7 dp top gap and a divider above the list; the handler is passed straight through as the
 * row click callback.
 */
@Composable
fun ServiceAreaList(
    serviceAreaList: PersistentListBuilderHost<OnDemandServiceAreaDTO>,
    onDemandServiceAreaCtaAction: ServiceAreaSelectedHandler,
) {
    Column(modifier = Modifier.padding(top = 7.dp), verticalArrangement = Arrangement.Top) {
        Divider()
        OnDemandServiceAreaList(serviceAreas = serviceAreaList, onClick = onDemandServiceAreaCtaAction)
    }
}

@Composable
fun ServiceAreaScreen(
    uiState: UiState,
    consumeUiEvent: ServiceAreaFunction,
    navController: NavController,
    onDemandServiceAreaCtaAction: ServiceAreaSelectedHandler,
) {
    val localContext = LocalContext.current
    // as? gives null when the composition's context is not an Activity, and then the closeScreen
    // request below has no effect.
    val activity = localContext as? Activity
    // Back presses always go to CloseAction with this activity, which may be null, and kind 0.
    BackHandler(enabled = true, onBack = CloseAction(activity, 0))
    // This runs during composition, so finish is called on each recomposition while closeScreen
    // stays true and the activity exists.
    if (uiState.closeScreen && activity != null) {
        activity.finish()
    }
    // Keyed on uiEvents, the effect restarts whenever a different event object arrives; UiEvent
    // classes use identity equality, so a new OpenJourneyLocationPicker restarts it even for the
    // same area.
    LaunchedEffect(uiState.uiEvents) { ShowLocationPickerCoroutine(uiState, navController, consumeUiEvent)() }
    ServiceAreaScreenContent(uiState.onDemandServiceAreas, onDemandServiceAreaCtaAction)
}

/**
 * Wraps the list in a Scaffold whose top bar gets the activity, possibly null, and whose body
 * receives the scaffold padding.
 */
@Composable
fun ServiceAreaScreenContent(
    onDemandServiceAreas: PersistentListBuilderHost<OnDemandServiceAreaDTO>,
    onDemandServiceAreaCtaAction: ServiceAreaSelectedHandler,
) {
    val localContext = LocalContext.current
    val activity = localContext as? Activity
    // mergeDescendants = false leaves each child's semantics in its own node, adding only the
    // TestTagsSemantics properties on this one.
    val modifier = Modifier.semantics(mergeDescendants = false, properties = TestTagsSemantics.testTagSemantics)
    Scaffold(
        modifier = modifier,
        topBar = { ServiceAreaAppBarContent(activity)() },
        content = { padding -> ServiceAreaBodyContent(onDemandServiceAreas, onDemandServiceAreaCtaAction)(padding) },
    )
}
