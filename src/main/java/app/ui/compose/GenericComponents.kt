/*
 * Holds small shared composables: a one-dp divider in a very light gray, and an alpha derived from
 * an integer flow so callers can hide content by its value.
 */
package app.ui.compose

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.R
import app.flow.BooleanFlow

@Composable
fun GraySeparator(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier,
        color = colorResource(id = R.color.gray_very_light),
        thickness = 1.dp,
        startIndent = 0.dp
    )
}

// Fully opaque only while the flow's current value is zero.
@Composable
fun BooleanFlow<Int>.toAlpha(): Float {
    // Collecting as state recomposes callers on each change, and any nonzero value, such as 3 or
    // -1, yields 0f, which is fully transparent.
    return if (collectAsState().value == 0) 1f else 0f
}
