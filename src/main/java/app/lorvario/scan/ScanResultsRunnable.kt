/*
 * Opens the results screen once ScanFragment's rejection animation ends; showCardRejected posts it
 * through animateScanThen. Request code 1 returns the outcome to the fragment's onActivityResult,
 * and overridePendingTransition(0, 0) removes the transition animation.
 */
package app.lorvario.scan

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan
import au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan.ScanResultsActivity

/**
 * Mode 0 opens ScanResultsActivity for a scan.
 */
class ScanResultsRunnable(
    val mode: Int,
    val receiver: Any,
    val arg: Any,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val fragment = receiver as ScanFragment
                val scan = arg as ParcelableLorvaRioScan
                val host = fragment.activity as AppCompatActivity
                val intent = Intent(host, ScanResultsActivity::class.java)
                intent.putExtra("EXTRA_CARD_DATA", scan)
                fragment.startActivityForResult(intent, 1)
                (fragment.activity as AppCompatActivity).overridePendingTransition(0, 0)
            }
        }
    }
}
