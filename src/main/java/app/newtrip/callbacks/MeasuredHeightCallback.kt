package app.newtrip.callbacks

import android.widget.LinearLayout
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.TransportHeightChangeHandler
import java.lang.Runnable

/**
 * Callback to pass on the measured height for galreTorView.
 */
internal class MeasuredHeightCallback(private val callback: TransportHeightChangeHandler, private val galreTorView: LinearLayout) : Runnable {

    override fun run() {
        // Reports 0 if run before the view has been measured.
        callback.invoke(galreTorView.measuredHeight)
    }
}
