package app.ondemand.servicearea

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO
import app.ui.events.ServiceAreaFunction
import app.ui.events.ServiceAreaSelectedHandler
import app.collections.persistent.PersistentListBuilderHost

@Composable
fun ServiceAreaList(
    serviceAreaList: PersistentListBuilderHost<OnDemandServiceAreaDTO>,
    onDemandServiceAreaCtaAction: ServiceAreaSelectedHandler,
) {
    Column(modifier = Modifier.padding(top = 7.dp), verticalArrangement = Arrangement.Top) {
        Divider()
        val key1 = serviceAreaList
        val key2 = onDemandServiceAreaCtaAction
        // The builder is rebuilt only when the list or handler instance changes, so LazyColumn
        // keeps the same content across other recompositions.
        val content = remember(key1, key2) { ServiceAreaListBuilder(key1, key2) }
        LazyColumn(content = content)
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
    val activity = localContext as? Activity
    // Back is always intercepted while this screen is composed and is routed to BodyUpdateLambda
    // with kind 0.
    BackHandler(enabled = true, onBack = BodyUpdateLambda(activity, 0))
    // When the context is not an Activity, closeScreen has no effect.
    if (uiState.closeScreen && activity != null) {
        activity.finish()
    }
    // uiEvents is the only key, so the coroutine restarts each time a new event object arrives.
    LaunchedEffect(uiState.uiEvents, ShowLocationPickerCoroutine(uiState, navController, consumeUiEvent, null))
    ServiceAreaScreenContent(uiState.onDemandServiceAreas, onDemandServiceAreaCtaAction)
}

@Composable
fun ServiceAreaScreenContent(
    onDemandServiceAreas: PersistentListBuilderHost<OnDemandServiceAreaDTO>,
    onDemandServiceAreaCtaAction: ServiceAreaSelectedHandler,
) {
    val localContext = LocalContext.current
    val activity = localContext as? Activity
    // Descendants stay unmerged, so every child node keeps its own test tag.
    val modifier = Modifier.semantics(mergeDescendants = false, properties = TestTagsSemantics.testTagSemantics)
    Scaffold(
        modifier = modifier,
        topBar = { ServiceAreaAppBarContent(activity)() },
        content = { padding -> ServiceAreaBodyContent(onDemandServiceAreas, onDemandServiceAreaCtaAction)(padding) },
    )
}
