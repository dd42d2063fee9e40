/*
 * Returns the name resource id of a card's type.
 */
package app.cpc.cards

import au.com.calvelix.travel.application.domain.models.CtpCard

val CardNameResMapper = { card: CtpCard -> card.cardType.nameResId }
