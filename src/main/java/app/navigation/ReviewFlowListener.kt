/*
 * Receives the result of requestReviewFlow and, only on success, launches the review flow on the
 * launcher's activity with the returned ReviewInfo. RateDialogListener logs completion and
 * CacheWriteCallback logs failure. A failed request does nothing.
 */
package app.navigation

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

class ReviewFlowListener(
    private val reviewManager: ReviewManager,
    private val launcher: InAppReviewLauncher
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val reviewInfo = task.getResult()
            val flow = reviewManager.launchReviewFlow(launcher.activity, reviewInfo)
            flow.addOnCompleteListener(RateDialogListener())
            flow.addOnFailureListener(CacheWriteCallback())
        }
    }
}
