/*
 * Draws an elevated, pill-shaped, white outlined button that starts trip planning. A click calls
 * the given TripPlannerStartAction, and the button's inner layout comes from
 * HomeComponentsSingletons.
 */
package home2

import home.TripPlannerStartAction
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@Composable
fun WhereToButton(modifier: Modifier, onClick: TripPlannerStartAction) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .semantics(properties = TestTagSemanticsLambda)
            .testTag("whereto_button"),
        elevation = ButtonDefaults.elevation(defaultElevation = 8.dp),
        shape = RoundedCornerShape(100),
        border = BorderStroke(1.dp, colorResource(R.color.where_to_button_border)),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
        content = HomeComponentsSingletons.whereToButtonContent
    )
}
