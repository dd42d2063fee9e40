/*
 * Runnable posted by OpalContainerFragment.showIfHidden. In one immediate transaction on the child
 * manager it hides both children and shows the target, allowing state loss.
 */
package app.cardhome

import androidx.fragment.app.Fragment
import app.cards.list.CardListFragment
import app.cardscreen.LorvaRioDetailsFragment

class ShowFragmentTask(
    private val owner: OpalContainerFragment,
    private val transactionFragment: CardListFragment,
    private val cardDetailsFragment: LorvaRioDetailsFragment,
    private val targetFragment: Fragment
) : Runnable {
    override fun run() {
        owner.childFragmentManager.beginTransaction().hide(this.transactionFragment).hide(this.cardDetailsFragment).show(this.targetFragment).commitNowAllowingStateLoss()
    }
}
