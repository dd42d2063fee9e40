package app.callbacks.lorvario

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsPresenter

internal class ActionRunnable2(private val target: Any, private val type: Int) : Runnable {

  override fun run() {
    // Type 0 needs an LorvaRioAddObserver target; any other value needs a
    // FeedbackDetailsPresenter, or the cast throws.
    when (type) {
        0 -> {
          val observer = target as LorvaRioAddObserver
          observer.viewModel.submitReset()
        }
        else -> {
          val presenter = target as FeedbackDetailsPresenter
          presenter.mViewSurface.onRetryClick()
        }
    }
  }
}
