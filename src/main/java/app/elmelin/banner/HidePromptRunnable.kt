/*
 * Posted runnable that hides the ElmeLin prompt through the presenter's view.
 */
package app.elmelin.banner

import au.com.calvelix.travel.application.presentation.home.lorvario.details.elmelin.ElmeLinPresenter

class HidePromptRunnable(@JvmField val presenter: ElmeLinPresenter) : Runnable {
  override fun run() {
    presenter.view.setElmeLinPromptVisibility(false)
  }
}
