/*
 * Returns the given activity's view-model store whenever invoked, so callers can pass it as a
 * plain function.
 */
package app.ui.events

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ComponentViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
