/*
 * Runnable that shows the activity's dialog when run and does nothing if the activity holds no
 * dialog at that moment.
 */
package app.cardscan

import au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan.ScanResultsActivity

class ShowDialogRunnable(private val activity: ScanResultsActivity) : Runnable {
    override fun run() {
        val dialog = activity.dialog
        if (dialog != null) {
            dialog.show()
        }
    }
}
