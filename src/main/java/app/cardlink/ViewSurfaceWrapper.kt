/*
 * Carries a CardLinkView; CardLinkFragment passes itself in when building ComponentInjector.
 */
package app.cardlink

class ViewSurfaceWrapper(val viewSurface: CardLinkPresenter.CardLinkView)
