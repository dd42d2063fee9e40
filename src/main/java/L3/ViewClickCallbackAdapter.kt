package L3

import android.view.View

/**
 * Adapter wrapping a no-arg `() -> Unit` callback so it can be passed
 * anywhere a `(View) -> Unit` click lambda is expected.
 */
class ViewClickCallbackAdapter(
    private val callback: () -> Unit,
) : (View) -> Unit {
    /**
     * The view argument is dropped, so the callback runs for any clicked view.
     */
    override fun invoke(view: View) = callback()
}
