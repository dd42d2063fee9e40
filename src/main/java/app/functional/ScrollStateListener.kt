package app.functional

import androidx.recyclerview.widget.RecyclerView

/**
 * A scroll listener that fires an [action] on every scroll state change,
 * regardless of the new state.
 *
 * @param action The callback to execute on scroll state change.
 */
class ScrollStateListener(private val action: () -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Fires for every state, idle included, so one fling can call action several times.
        action()
        super.onScrollStateChanged(recyclerView, newState)
    }
}
