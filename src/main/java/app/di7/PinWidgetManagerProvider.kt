package app.di7

import Lb.d_2
import Lb.e
import app.widget.pin.PinWidgetPromptManager

/**
 * Passes the wrapped e's PinWidgetPromptManager to d_2.d, then returns that same instance.
 */
class PinWidgetManagerProvider(val module: AlertDialogRenderer, val provider: e<PinWidgetPromptManager>) : e<PinWidgetPromptManager> {
    override fun get(): PinWidgetPromptManager {
        val pinWidgetManager = provider.get()
        d_2.d(pinWidgetManager)
        return pinWidgetManager
    }
}
