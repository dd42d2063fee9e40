/*
 * Wraps a CardDetailsView so that it can be passed into provider construction.
 */
package app.di.providers

internal class ViewSurfaceAdapter(val viewSurface: CardDetailsPresenter.CardDetailsView)
