/*
 * Retries a failed weekly rewards fetch for one card, always passing rewardsEnabled false.
 */
package app.carddetail

import au.com.calvelix.travel.application.domain.models.LorvaRio

class FetchRewardsRunnable(
    private val presenter: CardDetailPresenter,
    private val card: LorvaRio
): Runnable {

    override fun run() {
        presenter.fetchWeeklyRewards(card, false)
    }
}
