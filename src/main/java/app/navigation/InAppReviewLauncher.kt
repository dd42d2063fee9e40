/*
 * Requests a review flow from the Play review API and hands the pending request to
 * ReviewFlowListener, which launches the flow on this activity.
 */
package app.navigation

import android.app.Activity
import app.ui.ReviewPrompt
import com.google.android.play.core.review.ReviewManagerFactory

class InAppReviewLauncher(val activity: Activity) : ReviewPrompt {
    override fun requestReview() {
        val reviewManager = ReviewManagerFactory.create(activity)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener(ReviewFlowListener(reviewManager, this))
    }
}
