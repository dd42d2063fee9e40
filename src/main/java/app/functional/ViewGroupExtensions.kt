package app.functional

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.validation.FieldHostCallbacks
import com.google.android.material.textfield.TextInputLayout

/**
 * Returns a list containing all the views of this [ViewGroup].
 */
fun ViewGroup.getChildViews(): ArrayList<View>
    = ArrayList<View>().apply {
        for (i in 0 until childCount) {
            // getChildAt can return null, and such slots are skipped rather than added.
            getChildAt(i)?.let { view -> add(view) }
        }
    }

/**
 * Sets the relative padding of this [ViewGroup]'s last child to zero,
 * except for the bottom, which becomes [bottomPadding].
 */
internal fun ViewGroup.setLastChildBottomPadding(bottomPadding: Int) {
    // An empty group is left untouched.
    if (childCount > 0) {
        // This also overwrites the child's start, top and end padding with zero.
        getChildAt(childCount - 1).setPaddingRelative(0, 0, 0, bottomPadding)
    }
}

/**
 * Sets the accessibility live region of this [ViewGroup]'s validation
 * view to [ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE].
 */
internal fun ViewGroup.disableAccessibilityLiveRegion() =
    findViewById<View>(R.id.validation_view)?.let { view ->
        ViewCompat.setAccessibilityLiveRegion(
            view,
            ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE
        )
    }

/**
 * Returns a [FieldHostCallbacks] that sets and resets the error of
 * this [TextInputLayout].
 */
internal fun TextInputLayout.createErrorMessageCallbacks(): FieldHostCallbacks {
    // The reset callback goes first because FieldHostCallbacks takes it as its first argument.
    val errorMessageCallback = ErrorMessageSetter(this)
    val resetErrorMessageCallback = ErrorMessageResetter(this)
    return FieldHostCallbacks(resetErrorMessageCallback, errorMessageCallback)
}
