/*
 * Supplies an activity's default view-model creation extras as a function, looked up again each
 * time it is invoked.
 */
package app.ui.events

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ComponentDefaultExtrasProvider(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
