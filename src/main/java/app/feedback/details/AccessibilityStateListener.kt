/*
 * Keeps the submit control in step with accessibility, re-evaluated each time the system reports
 * an accessibility state change.
 */
package app.feedback.details

import android.view.accessibility.AccessibilityManager
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsPresenter

class AccessibilityStateListener(
    private val owner: FeedbackDetailsPresenter,
) : AccessibilityManager.AccessibilityStateChangeListener {

    override fun onAccessibilityStateChanged(enabled: Boolean) {
        // The enabled argument is not read; submit is enabled only while the owner's accessibility
        // component reports disabled.
        owner.mViewSurface.setSubmitEnabled(!owner.mAccessibilityComponent.isEnabled())
    }
}
