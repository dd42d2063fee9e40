/*
 * Internal holder pairing a NewTripPresenter with a FeedbackRepository, with no logic.
 */
package feedback

import feedback.queue.FeedbackRepository

internal class FeedbackDependencies(
  val submissionService: NewTripPresenter,
  val unsentFeedbackDao: FeedbackRepository,
)
