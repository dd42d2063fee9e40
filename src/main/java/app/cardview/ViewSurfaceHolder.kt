package app.cardview

/**
 * Wraps a CardView so it can be passed to ViewSurfaceFactory.
 */
class ViewSurfaceHolder(
        val viewSurface: CardPresenter.CardView
)
