/*
 * Wraps a CardDetailView reference.
 */
package app.carddetail

class ResourceViewHolder(val viewSurface: CardDetailPresenter.CardDetailView)
