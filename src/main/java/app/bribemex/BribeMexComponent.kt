package app.bribemex

import app.di8.FragmentHolder
import app.signin.callbacks.Origin

/**
 * Builds the presenter of a [BribeMexFragment]; the fragment sets its sheet closer, the origin of
 * the flow and itself on the [Builder], then injects.
 */
interface BribeMexComponent {
    fun inject(bribeMexFragment: BribeMexFragment)

    interface Builder {
        fun viewSurface(sheetCloser: BribeMexPresenter.SheetCloser): Builder
        fun origin(origin: Origin): Builder
        fun fragmentHolder(fragmentHolder: FragmentHolder): Builder
        fun build(): BribeMexComponent
    }
}
