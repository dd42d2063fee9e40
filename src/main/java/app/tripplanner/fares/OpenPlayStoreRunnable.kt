/*
 * Runnable that views a Play Store address within the com.android.vending package, started from
 * the adapter's context.
 */
package app.tripplanner.fares

import android.content.Intent
import android.net.Uri

class OpenPlayStoreRunnable(val owner: TripSummaryAdapter) : Runnable {
    override fun run() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com")
        intent.setPackage("com.android.vending")
        owner.context.startActivity(intent)
    }
}
