package app.lorvario.scan

import javax.inject.Provider

/**
 * Provides the scan screen's view: the fragment that builds the presenter.
 */
class ButtonComposable(val fragment: ScanFragment) : Provider<ScanFragment> {
    override fun get(): ScanFragment = fragment
}
