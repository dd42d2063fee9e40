/*
 * Context helpers for colours, drawables, URLs and theme attributes. getDrawableOrNull checks the
 * id first, so an unknown id yields null rather than an exception. openUrl logs failures instead
 * of throwing them.
 */
package app.functional

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import logging.Logger2

@ColorInt
fun Context.getColorCompat(@ColorRes colorRes: Int): Int =
    ContextCompat.getColor(this, colorRes)

fun Context.getDrawableOrNull(@DrawableRes drawableRes: Int): Drawable? {
    // Only load the drawable if the resource exists.
    val resourceExists = try {
        // getResourceName throws Resources.NotFoundException for an unknown id, which becomes
        // false below.
        resources.getResourceName(drawableRes) != null
    } catch (e: Resources.NotFoundException) {
        false
    }
    return if (resourceExists) AppCompatResources.getDrawable(this, drawableRes) else null
}

/**
 * Opens a URL with an [Intent.ACTION_VIEW] intent.
 */
fun Context.openUrl(url: String?) {
    try {
        Intent(Intent.ACTION_VIEW).let { intent ->
            intent.data = Uri.parse(url)
            ContextCompat.startActivity(this, intent, null)
        }
    } catch (e: Exception) {
        // Any failure, such as ActivityNotFoundException when no app handles the URI, is only
        // logged. The caller gets no signal.
        Logger2.logError(e)
    }
}

/**
 * Extracts the value of the colour attached to the given attribute
 * from the [Context]'s theme.
 */
@ColorInt
fun Context.getThemeColor(@AttrRes attrResId: Int): Int {
    val typedValue = TypedValue()
    // The TypedValue is new, so its data is 0, and that 0 is passed as the style resource id.
    val typedArray = obtainStyledAttributes(typedValue.data, intArrayOf(attrResId))
    // Index 0 is the single requested attribute, and 0 is returned when it is not set. Recycling
    // afterwards releases the TypedArray.
    val color = typedArray.getColor(0, 0)
    typedArray.recycle()

    return color
}
