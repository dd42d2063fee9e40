/*
 * Carries the view that injectDependencies passes to the presenter.
 */
package app.cardscreen

import app.cardscreen.LorvaRioDetailsPresenter.CardDetailsView

class ViewSurfaceHolder(val viewSurface: CardDetailsView)
