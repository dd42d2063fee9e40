/*
 * Two Material switch wrappers turn off minimum touch-target enforcement, so the switch occupies
 * only its own size. Toggle reads and writes one shared BooleanFlow, while ToggleWithListener
 * keeps its own checked state and hands changes to a caller-supplied callback.
 */
package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flow.BooleanFlow

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Toggle(
	modifier: Modifier,
	toggleState: BooleanFlow<Boolean>,
) {
	CompositionLocalProvider(
		LocalMinimumInteractiveComponentEnforcement provides false,
	) {
		// Collecting as state recomposes this block whenever the flow changes, so the switch
		// always shows the flow's current value.
		val effectiveState = toggleState.collectAsState().value

		Switch(
			checked = effectiveState,
			onCheckedChange = BooleanStateSetter(toggleState),
			modifier = modifier.padding(0.dp),
		)
	}
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ToggleWithListener(
	modifier: Modifier,
	checked: Boolean,
	onCheckedChange: (Boolean) -> Unit,
) {
	// Because the State object keeps its identity, the handler remembered below is built once yet
	// still calls the newest lambda after recompositions.
	val onCheckedChangeUpdated = rememberUpdatedState(onCheckedChange)
	// Local state seeded once from the initial value
	val effectiveState = remember { mutableStateOf(checked) }

	CompositionLocalProvider(
		LocalMinimumInteractiveComponentEnforcement provides false,
	) {
		Switch(
			checked = effectiveState.value,
			onCheckedChange = remember(onCheckedChangeUpdated) { ToggleChangeHandler(effectiveState, onCheckedChangeUpdated) },
			modifier = modifier.padding(0.dp),
		)
	}
}
