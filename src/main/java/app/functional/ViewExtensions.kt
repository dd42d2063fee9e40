package app.functional

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.format.readToString
import app.ui.widgets2.SafeClickListener
import logging.Logger
import app.presentation.listeners.ViewActionRunnable
import com.google.android.material.snackbar.Snackbar
import java.io.IOException

/**
 * Rotation, horizontal shift and alpha go back to defaults after a 400 ms delay over 400 ms;
 * translationY and scale are left as they are.
 */
fun View.resetAnimated() {
	animate()
			.setStartDelay(400)
			.setDuration(400)
			.rotation(0f)
			.translationX(0f)
			.alpha(1f)
}

/**
 * Marks this view as clickable for accessibility services.
 */
/** Sets [listener] on [view]; the view is clickable only while a listener is set. */
fun makeClickable(listener: View.OnClickListener?, view: View) {
    view.setOnClickListener(listener)
    view.isClickable = listener != null
}

fun View.makeClickable() = ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
	override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
		super.onInitializeAccessibilityNodeInfo(host, info)
		// The click action and the clickable flag go on the accessibility node only, so services
		// announce the view as clickable whatever its own clickable setting.
		val clickAction = AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK
		info.addAction(clickAction)
		info.isClickable = true
	}
})


/**
 * Sets the visibility of this view to [View.GONE].
 */
fun View.hide() {
	visibility = View.GONE
}


/**
 * Sets the visibility of this view to [View.INVISIBLE].
 */
fun View.makeInvisible() {
	visibility = View.INVISIBLE
}

/**
 * Loads the raw HTML template [rawResId] into this [WebView]. The template is formatted with
 * a stylesheet read from `R.raw.styles` (itself formatted with theme color values) and [placeholder].
 *
 * @param rawResId The raw resource ID containing the HTML template.
 * @param placeholder The second format argument of the template.
 */
fun WebView.loadHtmlResource(@RawRes rawResId: Int, placeholder: String?) {
	// Only read failures are caught: they are logged and nothing is loaded.
	try {
		val rawTemplate = resources.openRawResource(rawResId).readToString()
		val css = resources.openRawResource(R.raw.styles).readToString()

		// Alpha is dropped for CSS, e.g. 0xFF0088CC becomes "#0088cc".
		val colorTextPrimary = ContextCompat.getColor(context, R.color.text_primary).toHexColor(false)
		val colorBackground = ContextCompat.getColor(context, R.color.background_primary_inverse).toHexColor(false)
		val colorTextDefault = ContextCompat.getColor(context, R.color.text_default).toHexColor(false)

		// The stylesheet must take exactly these three values in this order; the template then
		// takes styles followed by placeholder.
		val styles = String.format(css!!, colorTextPrimary, colorBackground, colorTextDefault)
		val html = String.format(rawTemplate!!, styles, placeholder)

		loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
	} catch (exception: IOException) {
		Logger.error(exception)
	}
}


/**
 * Posts a [ViewActionRunnable] for this view to the view's message queue.
 *
 * @return `true` if the runnable was successfully posted; `false` otherwise.
 */
fun View.postAction(): Boolean {
	return post(ViewActionRunnable(this, 2))
}

/**
 * Posts a runnable for this view through a [Handler] on the main Looper.
 */
fun View.postToMainThread() {
	// The handler is bound to the main Looper, so this may be called from any thread.
	Handler(Looper.getMainLooper()).post(ViewActionRunnable(this, 2))
}

/**
 * Attaches a [ContentDescriptionDelegate] built from [label] as this view's accessibility delegate.
 *
 * @param label The text that describes the purpose of the view
 */
fun View.setAccessibilityLabel(label: String?) {
	// A null label is still passed to the delegate and replaces any earlier one, unlike
	// AccessibilityLabelSetter.
	ViewCompat.setAccessibilityDelegate(this, ContentDescriptionDelegate(label))
}

/**
 * Sets the given [drawableRes] on this [ImageView] if available. If the resource cannot be found,
 * the view is hidden instead.
 *
 * If [AppCompatResources.getDrawable] throws [Resources.NotFoundException],
 * the view's visibility is set to [View.GONE].
 *
 * @param drawableRes The resource ID of the drawable to display.
 */
fun ImageView.setImageResourceOrHide(@DrawableRes drawableRes: Int) {
	// Only a missing resource hides the view; other exceptions propagate.
	try {
		setImageDrawable(AppCompatResources.getDrawable(context, drawableRes))
	} catch (notFound: Resources.NotFoundException) {
		hide()
	}
}

fun ImageView.setOptionalImage(@DrawableRes drawableRes: Int?) {
	if (drawableRes != null) {
		setVisibleOrGone(true)
		setImageResourceOrHide(drawableRes)
	} else setVisibleOrGone(false)
}


/**
 * Sets optional text from a string resource ID and toggles visibility accordingly.
 *
 * If [SR] is not null, the text is set using the string resource and the view becomes visible.
 * If [SR] is null, the view is hidden.
 *
 * @param SR The string resource ID to set (optional).
 */
fun TextView.setOptionalTextRes(@StringRes SR: Int?) {
	if (SR != null) {
		text = resources.getString(SR)
		setVisibleOrGone(true)
	} else setVisibleOrGone(false)
}

/**
 * Sets optional text and toggles visibility accordingly.
 *
 * If [text] is not null, it is set on the view and the view becomes visible.
 * If [text] is null, the view is hidden.
 *
 * @param text The text to set (optional).
 */
fun TextView.setOptionalText(text: String?) {
	if (text != null) {
		this.text = text
		setVisibleOrGone(true)
	} else setVisibleOrGone(false)
}

/**
 * Converts an [Int] color value (e.g., from `context.getColor(...)`) into a hexadecimal string.
 *
 * If [includeAlpha] is `true`, the result includes the alpha channel and is formatted as `#AARRGGBB`.
 * If `false`, only the RGB components are included and prefixed with `#`.
 *
 * @param includeAlpha Whether to include the alpha component in the hex string.
 * @return A hexadecimal color string (e.g., `"#FF0088CC"` or `"#0088CC"`).
 */
fun @receiver:ColorInt Int.toHexColor(includeAlpha: Boolean): String {
	// With alpha, 0x800088CC gives "#800088cc"; without it the top byte is masked, giving
	// "#0088cc". %x prints lowercase digits.
	return if (includeAlpha) {
		"#%08x".format(this) // AARRGGBB
	} else {
		"#%06x".format(this and 0xFFFFFF) // RRGGBB
	}
}

/**
 * Sets a [SafeClickListener] wrapping [listener] through a [ViewClickAdapter]
 * as this view's click listener.
 *
 * Passing `null` removes any existing click listener.
 */
fun View.setDebouncedClickListener(listener: View.OnClickListener?) {
	// Null clears the listener instead of being wrapped, so SafeClickListener never receives a
	// null.
	setOnClickListener(listener?.let { SafeClickListener(ViewClickAdapter(it), 0) })
}

/**
 * A convenience extension to set click listener with a lambda.
 */
fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
	// Replaces any earlier click listener, including one set by setDebouncedClickListener.
	setOnClickListener(SafeClickListener({ v -> onSafeClick(v) }, 0))
}

fun Snackbar.setActionColorFromTheme() {
	try {
		// theme color attribute
		val themeAccentColor = context.getThemeColor(R.attr.colorAccent)
		// A zero result keeps the default action color; any exception is ignored for the same
		// effect.
		if (themeAccentColor != 0) {
			setActionTextColor(themeAccentColor)
		}
	} catch (exception: Exception) {
		// silently ignore snackbar color override
	}
}

fun View.animateVisibilityChange(isVisible: Boolean, onAnimationEnd: (View) -> Unit) {
    // The cast throws if the view is detached or its parent is not a ViewGroup.
    val parent = parent as ViewGroup
    val transition = Slide(Gravity.TOP).apply {
        duration = 400
        addTarget(this@animateVisibilityChange)

        addListener(object : Transition.TransitionListener {
            // Runs only when the transition ends, not when it is cancelled.
            override fun onTransitionEnd(transition: Transition) {
                onAnimationEnd(this@animateVisibilityChange)
            }

            override fun onTransitionStart(transition: Transition) {}
            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })
    }

    // Must run before the visibility change so the transition records the start state; only this
    // view slides.
    TransitionManager.beginDelayedTransition(parent, transition)
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Sets the visibility of this view to [View.VISIBLE].
 */
fun View.show() {
	visibility = View.VISIBLE
}

/**
 * Sets the visibility of this view to either [View.VISIBLE] or [View.GONE],
 * depending on the value of the provided [Boolean].
 *
 * @param display Whether the view should be visible or gone.
 */
fun View.setVisibleOrGone(display: Boolean) {
	if (display) show() else hide()
}
