package app.solroren

import android.view.accessibility.AccessibilityEvent
import au.com.calvelix.travel.application.presentation.help.feedback.mode.SolroRenFragment

/**
 * A runnable which, when run, will send an accessibility focus event to the view of the given fragment.
 */
class AccessibilityFocusRunnable(private val fragment: SolroRenFragment) : Runnable {

    override fun run() {
        // Does nothing if the fragment has no view when this runs.
        fragment.view?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
    }

}
