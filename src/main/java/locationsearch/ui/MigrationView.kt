/*
 * Draws a white area filling its bounds, with a bold heading over a message, both centred
 * horizontally and vertically.
 */
package locationsearch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The caller's modifier is applied first, so any padding it carries sits outside the white
 * background.
 */
@Composable
fun MigrationView(modifier: Modifier) {
    // Centre arrangement and alignment keep both lines in the middle of the filled space.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Heading line: black, bold, 20sp, from the migration_text_migration_view resource.
        Text(
            text = stringResource(R.string.migration_text_migration_view),
            style = TextStyle.Default.copy(
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        )
        // Message line, 16dp below the heading through top padding, black at 18sp regular weight.
        Text(
            text = stringResource(R.string.migration_text),
            modifier = Modifier.padding(top = 16.dp),
            style = TextStyle.Default.copy(
                color = Color.Black,
                fontSize = 18.sp
            )
        )
    }
}
