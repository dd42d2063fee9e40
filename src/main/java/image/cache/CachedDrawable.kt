/*
 * Pairs a drawable with a boolean cache flag and compares instances by value.
 */
package image.cache

import android.graphics.drawable.Drawable

data class CachedDrawable(
    val drawable: Drawable,
    val isCached: Boolean
)
