package app.lorvario.scan

/**
 * Posted when a scan animation or message fade starts: the action button is disabled until the
 * fade is over, so a tap cannot land on a view that is on its way out.
 */
class ScanFragmentPostRunnable(val fragment: ScanFragment) : Runnable {
    override fun run() {
        fragment.binding?.actionButton?.isEnabled = false
    }
}
