package common.core.app.base

import au.com.calvelix.travel.R

/** Styleable attribute sets of the app's custom views, read with obtainStyledAttributes. */
object Styleables {
    @JvmField
    val BulletTextView: IntArray = R.styleable.BulletTextView
}
