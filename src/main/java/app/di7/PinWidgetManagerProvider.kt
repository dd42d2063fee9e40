package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import app.widget.pin.PinWidgetPromptManager

/**
 * Passes the wrapped e's PinWidgetPromptManager to Preconditions.checkNotNullFromProvides, then returns that same instance.
 */
class PinWidgetManagerProvider(val module: AlertDialogRenderer, val provider: Factory<PinWidgetPromptManager>) : Factory<PinWidgetPromptManager> {
    override fun get(): PinWidgetPromptManager {
        val pinWidgetManager = provider.get()
        Preconditions.checkNotNullFromProvides(pinWidgetManager)
        return pinWidgetManager
    }
}
