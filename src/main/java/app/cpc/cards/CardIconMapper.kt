/*
 * Returns the icon resource id of a card's type.
 */
package app.cpc.cards

import au.com.calvelix.travel.application.domain.models.CtpCard

val CardIconMapper = { card: CtpCard -> card.cardType.iconResId }
