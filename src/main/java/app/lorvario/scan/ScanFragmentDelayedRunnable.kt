package app.lorvario.scan

/**
 * Posted one animation duration after ScanFragmentPostRunnable. Kind 1 enables the action button
 * again; other kinds do nothing.
 */
class ScanFragmentDelayedRunnable(val fragment: ScanFragment, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            fragment.binding?.actionButton?.isEnabled = true
        }
    }
}
