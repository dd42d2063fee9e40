/*
 * Builds a top bar with a single-line title, a navigation button and the caller's actions, and
 * stacks a thin progress strip beneath it in a column. The title, the optional icon resource, the
 * icon's description and tint, the action slot and the click handler all come from
 * OpalTravelTopAppBarOptions. The loading flag only changes whether the strip can be seen.
 */
package app.ui.compose

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter

@Composable
fun AppTopBar(
    options: OpalTravelTopAppBarOptions,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.h4,
    backgroundColor: Color = colorResource(R.color.colorPrimary),
    isLoading: Boolean = false,
    elevation: Dp = AppBarDefaults.TopAppBarElevation
) {
    // Takes the most recent values of the action.
    val currentNavigationAction by rememberUpdatedState(options.navigationAction)

    // AppCompatResources.getDrawable needs an Android Context, so it is read from the composition
    // here.
    val context = LocalContext.current
    // A null navigationIcon falls back to the back arrow, so the bar shows a back button unless
    // the options name another drawable. The drawable is looked up again on each recomposition.
    val icon =
        AppCompatResources.getDrawable(
            context,
            options.navigationIcon ?: R.drawable.ic_top_bar_back_arrow
        )

    Column(verticalArrangement = Arrangement.Top) {
        // The title is cut to one line with an ellipsis. The caller's modifier is applied to the
        // navigation button rather than to the bar, and a null navigation action makes a click do
        // nothing.
        TopAppBar(
            title = {
                Text(
                    text = options.title,
                    modifier = Modifier.testTag("top_app_bar_text"),
                    style = style,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            },
            navigationIcon = {
                IconButton(
                    onClick = { currentNavigationAction?.invoke() },
                    modifier = modifier.testTag("top_app_bar_icon")
                ) {
                    // rememberDrawablePainter wraps the Android drawable so Compose can draw it as
                    // a painter, tinted with the colour from the options.
                    Icon(
                        painter = rememberDrawablePainter(drawable = icon),
                        contentDescription = stringResource(options.navigationIconDescription),
                        tint = options.navigationIconTint
                    )
                }
            },
            actions = options.actions,
            backgroundColor = backgroundColor,
            elevation = elevation
        )
        // Hidden by alpha so the bar keeps its height while not loading.
        LinearProgressIndicator(
            modifier =
                Modifier.fillMaxWidth()
                    .alpha(
                        if (isLoading) 1f
                        else 0f
                    )
        )
    }
}
