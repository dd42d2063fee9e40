/*
 * Bundles the inputs for a feedback sync. Only unsentFeedbackDao and scope are kept as properties,
 * while the other parameters are constructor-only.
 */
package feedback

import kotlinx.coroutines.CoroutineScope
import android.content.Context
import app.feedback2.PayloadGenerator
import com.lorrovia.sdk.ixrarex.AppInfo
import feedback.queue.FeedbackRepository

class FeedbackSyncParams(
  context: Context,
  appInfo: AppInfo,
  submissionService: NewTripPresenter,
  val unsentFeedbackDao: FeedbackRepository,
  payloadGenerator: PayloadGenerator,
  val scope: CoroutineScope
)
