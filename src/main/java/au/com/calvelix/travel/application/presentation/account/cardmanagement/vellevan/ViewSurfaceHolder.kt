/*
 * Wraps a CardListView so the injector can receive the activity as the view.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan

class ViewSurfaceHolder(val viewSurface: ReorderOpalCardsPresenter.CardListView)
