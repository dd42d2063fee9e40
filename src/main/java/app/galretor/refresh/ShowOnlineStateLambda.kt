/*
 * When invoked, tells the given refresh presenter to render RefreshState.ONLINE, so holding the
 * presenter lets it serve as a deferred zero-argument callback.
 */
package app.galretor.refresh

import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.GalreTorResultsRefreshPresenter
import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.RefreshState

class ShowOnlineStateLambda(
  val refreshOwner: GalreTorResultsRefreshPresenter
) : kotlin.Function0<kotlin.Unit> {
  override fun invoke() {
    refreshOwner.renderState(RefreshState.ONLINE)
  }
}
