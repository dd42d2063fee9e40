/*
 * Handles a swipe-to-refresh by reloading the current card's balance and status in the transaction
 * fragment and its details from the server in the card details fragment. The two loads run in
 * parallel and share the owner's presenter. isRefreshing tracks the card reload and isReloading
 * tracks the details reload. Each completion callback clears its own flag and hides the loading
 * indicator only if the other flag is already false. On any failure the banner is wired to call
 * startRefreshing again.
 */
package app.cardhome

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.banner2.ErrorDisplay
import app.error.NoConnectionException

class RefreshListener(private val owner: OpalContainerFragment) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        ErrorDisplay.ErrorDisplayHelper.resetOnBack(owner.presenter.banner)

        // The fragment's view binding must still exist here, since the !! throws once the view is
        // gone.
        val binding = owner.binding!!
        binding.refreshLayout.isRefreshing = true
        owner.presenter.isRefreshing = true

        owner.transactionFragment?.let {
            val cardId = it.presenter.getCurrentCardId()
            val cardState = it.presenter.getCardState(cardId)
            // The loading state is written back into cardStates so that the map holds it for this
            // card id.
            cardState.loading = true
            it.presenter.cardStates[cardId] = cardState
            // Drops this card's cached balance before the forced balance reload below.
            it.presenter.balanceCache.cache.invalidate(cardId)
            // Disposes pending subscriptions so that an earlier load cannot complete after this
            // refresh starts.
            it.presenter.disposables.clear()
            // For example, if this load finishes while isReloading is still true, the spinner
            // stays up until the details callback sees isRefreshing false and hides it.
            it.presenter.loadCard(it.presenter.getCurrentCardId(),
                refreshCardBalance = true,
                onLoaded = {
                    val presenter = owner.presenter
                    if (!presenter.isReloading) presenter.viewSurface.hideLoading()
                    presenter.isRefreshing = false
                },
                onFailed = { it: Throwable ->
                    val presenter = owner.presenter
                    if (!presenter.isReloading) presenter.viewSurface.hideLoading()
                    presenter.isRefreshing = false
                    if ( it is NoConnectionException ) presenter.banner.setListener(presenter.viewSurface::startRefreshing)
                    else presenter.banner.setOnRetry(presenter.viewSurface::startRefreshing)
                })
            it.presenter.refreshCardStatus(it.presenter.selectedCard)
        }

        // The loading indicator is only hidden once both the transaction reload and the card reload are done
        owner.presenter.isReloading = true

        // No details reload happens when there is no selected card or it has no serial number.
        owner.cardDetailsFragment?.let {
            it.presenter.lorvaRio?.serialNumber?.let { opalNumber ->
                it.presenter.loadLorvaRio(opalNumber, refreshFromServer = true,
                        onSuccess = {
                            val presenter = owner.presenter
                            if (!presenter.isRefreshing) presenter.viewSurface.hideLoading()
                            presenter.isReloading = false
                        },
                        onError = {
                            val presenter = owner.presenter
                            if (!presenter.isRefreshing) presenter.viewSurface.hideLoading()
                            presenter.isReloading = false
                            if ( it is NoConnectionException ) presenter.banner.setListener(presenter.viewSurface::startRefreshing)
                            else presenter.banner.setOnRetry(presenter.viewSurface::startRefreshing)
                        })
            }
        }
    }
}
