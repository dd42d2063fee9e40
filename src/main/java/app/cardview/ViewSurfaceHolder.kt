package app.cardview

/**
 * Wraps the card view the presenter drives.
 */
class ViewSurfaceHolder(
        val viewSurface: CtpCardPresenter.CtpCardView
)
