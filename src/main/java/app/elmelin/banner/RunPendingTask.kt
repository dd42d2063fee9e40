/*
 * Runs the presenter's task as it stands when this executes and does nothing when no task is set.
 */
package app.elmelin.banner

import au.com.calvelix.travel.application.presentation.home.lorvario.details.elmelin.ElmeLinPresenter

class RunPendingTask(@JvmField val presenter: ElmeLinPresenter) : Runnable {

  override fun run() {
    presenter.cardsTask?.run()
  }
}
