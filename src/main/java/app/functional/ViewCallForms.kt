package app.functional

import android.view.View

/** [View.setVisibleOrGone] in call form, with the view as first argument. */
fun setVisibleOrGone(view: View, display: Boolean) = view.setVisibleOrGone(display)

/** [View.setOnSafeClickListener] in call form, with the view as first argument. */
fun setOnSafeClickListener(view: View, onSafeClick: (View) -> Unit) = view.setOnSafeClickListener(onSafeClick)
