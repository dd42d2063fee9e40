/*
 * Passes the card bound at construction to the select listener; the clicked view is ignored and
 * may be null.
 */
package app.elmelin.banner

import android.view.View
import app.ui.card.CardDetails

class CardDetailsClickListener(
  @JvmField val cardDetails: CardDetails,
  @JvmField val elmeLinListener: CardSelectListener
) : View.OnClickListener {

  override fun onClick(view: View?) {
    elmeLinListener.onCardSelected(cardDetails)
  }
}
