package widgets

import app.ui.LoadingView

/**
 * The [LoadingView] a screen's loading overlay hides before it blocks the screen.
 */
interface DefaultLoadingView : LoadingView
