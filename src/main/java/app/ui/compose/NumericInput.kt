/*
 * Renders a stepper: a minus button, the current number and a plus button in one row. The number
 * is kept in local Compose state seeded from value. Each tap moves it by one within min..max and
 * passes the new number to onValueChanged. A button that cannot act is drawn at half opacity, and
 * its tap does nothing.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Suppress("DEPRECATION_ERROR")
@Composable
fun numericInput(
    modifier: Modifier = Modifier,
    value: Int,
    onValueChanged: (Int) -> Unit,
    min: Int = 0,
    max: Int = 100,
    readOnly: Boolean
) {
    // Reading .value when a tap happens calls whichever onValueChanged the latest composition
    // passed in, not the one captured at first composition.
    val currentOnValueChanged = rememberUpdatedState(onValueChanged)
    // The displayed number comes from this state, so a tap redraws the row without waiting for the
    // caller.
    var currentValue by remember { mutableIntStateOf(value) }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier
                .alpha(if (currentValue > min) 1f else 0.5f)
                .size(20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(bounded = true, radius = 10.dp),
                    onClick = {
                        if (currentValue > min) {
                            // The check above keeps the count at or above min; with min 0 and a
                            // count of 1, one tap gives 0 and later taps are ignored.
                            currentValue -= 1
                            // Runs after the change, so the caller receives the new number rather
                            // than the old one.
                            currentOnValueChanged.value(currentValue)
                        }
                    }
                ),
            painter = painterResource(id = R.drawable.ic_minus_circle),
            contentDescription = stringResource(id = R.string.decrement_content_description)
        )

        // The fixed 24dp width keeps both buttons in place as the digit count changes, for example
        // from 9 to 10.
        Text(
            modifier = Modifier
                .width(24.dp),
            text = currentValue.toString(),
            textAlign = TextAlign.Center,
        )

        Image(
            modifier = Modifier
                .alpha(if (currentValue < max && !readOnly) 1f else 0.5f)
                .size(20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(bounded = true, radius = 10.dp),
                    onClick = {
                        if (currentValue < max && !readOnly) {
                            // Steps up only below max and when not readOnly; with max 100, a count
                            // of 100 stays at 100.
                            currentValue += 1
                            currentOnValueChanged.value(currentValue)
                        }
                    }
                ),
            painter = painterResource(id = R.drawable.ic_plus_circle),
            contentDescription = stringResource(id = R.string.increment_content_description)
        )
    }
}
