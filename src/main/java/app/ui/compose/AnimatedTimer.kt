/*
 * Draws a small clock icon over a pie-shaped wedge that sweeps clockwise from twelve o'clock to a
 * full circle over durationMillis, then starts again from zero, forever. An Animatable is
 * remembered across recompositions. A LaunchedEffect keyed on that Animatable starts the animation
 * once, and the Canvas reads its current value as the wedge's sweep on each frame.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import app.ui.theme.AppColors
import mobi.app.hd.R

@Composable
fun AnimatedTimer(durationMillis: Int) {
    val sweepAngle = remember { Animatable(0f) }
    LaunchedEffect(sweepAngle) {
        launch {
            sweepAngle.animateTo(
                360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis, easing = LinearEasing)
                )
            )
        }
    }
    Box(
        Modifier
            .size(20.dp)
    ) {
        // The 13dp wedge is placed at a 4,5dp offset inside the 20dp box, under the clock image
        // drawn next.
        Canvas(
            Modifier
                .offset(x = 4.dp, y = 5.dp)
                .size(13.dp)
        ) {
            // A start of -90 degrees is the top of the circle, and useCenter fills a wedge; at a
            // quarter of durationMillis the sweep is 90, a quarter pie.
            drawArc(
                color = AppColors.timerColor,
                startAngle = -90f,
                sweepAngle = sweepAngle.value,
                useCenter = true,
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_svg_animated_clock),
            null,
            Modifier.fillMaxSize()
        )
    }
}
