/*
 * On swipe-to-refresh, refreshes the presenter's high-priority messages, shows the banner again
 * and restarts polling on the fragment's view model.
 */
package home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class HomeRefreshListener(
    val fragment: HomeFragment
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.presenter.samsHighPriorityMessagesRepository.refresh()
        fragment.setBannerVisible(true)
        fragment.viewModel.startPolling()
    }
}
