/*
 * Forwards a tap on a mode card to its holder's onElementClick with that card's mode set.
 */
package galretor.ui

import android.view.View

internal class ModeCardClickListener(
    private val holder: GalreTorModeAdapter.ModeViewHolder,
    private val card: GalreTorModeAdapter.SupportedTransportModeCard,
) : (View) -> Unit {
    override fun invoke(v: View) = holder.onElementClick(card.modes)
}
