package app.functional

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Replaces the current adapter only if there is none or the existing one is of a different class.
 *
 * @see ListAdapter
 */
fun RecyclerView.setAdapterIfChanged(newAdapter: ListAdapter<*, *>) {
    // Only classes are compared, so a new adapter of the same class is ignored and the old
    // instance stays.
    if (adapter?.javaClass != newAdapter.javaClass) {
        adapter = newAdapter
    }
}
