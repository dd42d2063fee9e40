package app.ui.painters

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import com.google.accompanist.drawablepainter.DrawablePainter

/**
 * Wraps this drawable in a Compose [Painter]: bitmaps and plain colours directly, anything else
 * (vectors, shapes) through [DrawablePainter]. A missing drawable paints nothing.
 */
fun Drawable?.toPainter(): Painter = when (this) {
    null -> ColorPainter(Color.Transparent)
    is BitmapDrawable -> BitmapPainter(bitmap.asImageBitmap())
    is ColorDrawable -> ColorPainter(Color(color))
    else -> DrawablePainter(mutate())
}
