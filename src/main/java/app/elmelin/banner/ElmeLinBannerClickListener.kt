/*
 * On a banner click, builds a new cards task for this card's serial number and posts it through
 * the presenter's dispatcher.
 */
package app.elmelin.banner

import android.view.View
import app.tasks.ElmeLinTask
import app.ui.card.CardDetails
import au.com.calvelix.travel.application.presentation.home.lorvario.details.elmelin.ElmeLinBannerView

class ElmeLinBannerClickListener(
  @JvmField val banner: ElmeLinBannerView,
  @JvmField val cardDetails: CardDetails
) : View.OnClickListener {

  override fun onClick(view: View) {
    banner.presenter.run {
      // Clears the callback of any previous task so the replaced task no longer points at the
      // presenter.
      this.cardsTask?.callback = null
      this.cardsTask = ElmeLinTask(cardDetails.serialNumber, this.cardsRepository, this)
      val runPendingTaskRunnable = RunPendingTask(this)
      // Posting defers the run, and RunPendingTask reads cardsTask when it runs, so it runs
      // whichever task is current then.
      this.dispatcherSurface.post(runPendingTaskRunnable)
    }
  }
}
