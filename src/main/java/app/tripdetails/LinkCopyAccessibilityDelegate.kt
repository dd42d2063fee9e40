/*
 * Accessibility delegate that, on a click action, passes the URL of the text's first link to
 * openUrl from the leg row's context, then lets the default handling run.
 */
package app.tripdetails

import android.os.Bundle
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import app.functional.openUrl

internal class LinkCopyAccessibilityDelegate constructor(
    private val text: Spanned,
    private val viewHolder: TripLegViewHolder
) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            // Opens the first link in the text, if there is one
            val url = text.getSpans<URLSpan>(0, text.length, URLSpan::class.java).getOrNull(0)?.url
            // url is null when the text holds no URLSpan, and it is passed on unchanged.
            viewHolder.getContext().openUrl(url)
        }
        // Every action, clicks included, still reaches the default handler, and its result is
        // returned.
        return super.performAccessibilityAction(host, action, args)
    }
}
