package units

import app.util.DimensionUtils

/** This many dp in screen pixels, at the display's density. */
fun Int.dpToPx(): Int = DimensionUtils.dpToPx(this)

/** [dp] in screen pixels, at the display's density. */
@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = DimensionUtils.dpToPx(dp)
