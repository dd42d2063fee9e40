package modules

import app.analytics3.LoadingOverlay
import app.di8.ActivityComponents
import widgets.DefaultLoadingView

/** Activity-scoped helpers built from an activity's components. */
object ActivityModuleFactories {
    /** The blocking loading overlay of the module's activity, using [overlayHelper] for the keyboard. */
    @JvmStatic
    fun provideLoadingIndicator(module: ActivityComponents, overlayHelper: DefaultLoadingView): LoadingOverlay =
        LoadingOverlay(module.activity, overlayHelper)
}
