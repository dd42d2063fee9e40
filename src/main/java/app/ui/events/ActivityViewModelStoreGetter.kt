/*
 * Exposes an activity's view-model store through a no-argument function, read fresh on every
 * invocation.
 */
package app.ui.events

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
