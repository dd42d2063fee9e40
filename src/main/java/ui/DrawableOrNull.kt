package ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import app.functional.getDrawableOrNull

/** The drawable [drawableRes] of [context], or null when there is no such resource (e.g. 0). */
fun drawableOrNull(context: Context, @DrawableRes drawableRes: Int): Drawable? =
    context.getDrawableOrNull(drawableRes)
