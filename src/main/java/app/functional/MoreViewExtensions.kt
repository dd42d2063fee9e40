package app.functional

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Space
import android.widget.TextView
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import org.joda.time.DateTime
import strings.removeWhitespace

/**
 * Sets a plain click listener that passes the clicked view to [action].
 */
fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { view -> action(view) }
}

/**
 * Moves the accessibility focus to this view, so screen readers read it next.
 */
fun View.requestAccessibilityFocus() {
    performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}

/**
 * Has screen readers announce this view: its content description, or else its text.
 */
fun View.announceAccessibility() {
    val announcement = contentDescription ?: (this as? TextView)?.text
    if (!announcement.isNullOrEmpty()) {
        announceForAccessibility(announcement)
    }
}

/**
 * Shows [text], or hides the view when there is no text.
 */
fun TextView.setTextOrGone(text: CharSequence?) {
    if (text.isNullOrEmpty()) {
        hide()
    } else {
        this.text = text
        show()
    }
}

/**
 * Underlines the text and draws it in the theme's link colour.
 */
fun TextView.styleAsLink() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    setTextColor(context.getThemeColor(android.R.attr.textColorLink))
}

/**
 * Appends an empty view [heightPx] pixels high, to space out the children of this group.
 */
fun ViewGroup.addSpacing(heightPx: Int) {
    addView(Space(context), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx))
}

/**
 * Starts the activity of [intent] from this context.
 */
fun Context.openActivity(intent: Intent) {
    startActivity(intent)
}

/**
 * Copies these string pairs into a [Bundle].
 */
fun Map<String, String>.toBundle(): Bundle = Bundle().also { bundle ->
    forEach { (key, value) -> bundle.putString(key, value) }
}

/**
 * Removes the spaces that input formatting (e.g. grouping card digits) puts into a value.
 */
fun String.stripFormatting(): String = removeWhitespace(this)

/**
 * Parses an ISO-8601 UTC timestamp such as "2024-05-01T10:15:30.000Z"; see
 * [AddressFormatter.parseIsoDateTime].
 */
fun String.parseIsoDateTime(): DateTime = AddressFormatter.parseIsoDateTime(this)

/**
 * Extension form of [ThrowableUtils.findCausesOfType].
 */
fun Throwable.findCausesOfType(classesToCheck: List<Class<*>>): List<Throwable>? =
    ThrowableUtils.findCausesOfType(this, classesToCheck)
