package app.lorvario.scan

import dagger.internal.Factory
import javax.inject.Provider

/**
 * Factory of the CardScanView the presenter drives, taken from the screen's provider.
 */
class CardScanViewFactory(val viewProvider: Provider<out CardScanPresenter.CardScanView>) :
    Factory<CardScanPresenter.CardScanView> {
    override fun get(): CardScanPresenter.CardScanView = viewProvider.get()
}
