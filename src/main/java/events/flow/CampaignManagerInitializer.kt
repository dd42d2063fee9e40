/*
 * Hands the fragment manager, behind a weak reference, to the campaign manager when one exists,
 * and stops the telemetry recorder. When the campaign manager is null it logs an error and records
 * an error message and a 400 code first.
 */
package events.flow

import androidx.fragment.app.FragmentManager
import app.feedback.TelemetryEntry
import app.feedback.TelemetryRecorder
import com.lorrovia.sdk.ixrarex.Logger
import com.lorrovia.sdk.ixrarex.Lorrovia
import java.lang.ref.WeakReference

class CampaignManagerInitializer(private val fragmentManager: FragmentManager) : (TelemetryRecorder) -> Unit {

    private val lorrovia = Lorrovia.lorroviaInternal

    override fun invoke(recorder: TelemetryRecorder) {
        if (lorrovia.campaignManager() == null) {
            Logger.logError("campaignManager not initialised due to invalid AppId")
            recorder.record(TelemetryEntry.Log.Value("errM", "campaignManager not initialised due to invalid AppId"))
            recorder.record(TelemetryEntry.Log.Value("errC", "400"))
        }
        lorrovia.campaignManager()?.fragmentManager = WeakReference(fragmentManager)
        // The recorder is stopped on both paths, after any error entries have been recorded.
        recorder.stop()
    }
}
