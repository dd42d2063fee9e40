/*
 * Draws a full-width padded column holding a single confirm button that calls the supplied
 * onConfirm callback when clicked.
 */
package accountclosure

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.BlueButton

@Composable
internal fun AccountClosureDetailsContent(onConfirm: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // remember keyed on onConfirm keeps the same wrapper across recompositions and builds a
        // new one only when a different callback instance is passed, so the button sees a stable
        // onClick.
        BlueButton(
            onClick = remember(onConfirm) { InvokeUnitLambda(onConfirm) },
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth(),
            enabled = true,
            text = stringResource(id = R.string.confirm_button_close_account_label)
        )
    }
}
