package au.com.calvelix.travel.application.presentation.stopsearch

/**
 * The step a stop search ends with, once its results or its error are shown: runs the screen's
 * callback that hides the search progress (StopSearchPresenter passes one that calls
 * hideResults). A null callback does nothing.
 */
class HideResultsAction(private val onHideResults: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onHideResults?.invoke()
    }
}
