/*
 * Launches LocationProminentDisclosureActivity for a result. createIntent puts the Input under the
 * "EXTRA_INPUT" extra, and parseResult wraps only the result code in an Output.
 */
package app.syvovel

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureActivity
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureContract.Companion.Input
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureContract.Companion.Output

@StabilityInferred(parameters = 1) class LocationProminentDisclosureContract :
    ActivityResultContract<Input, Output>() {

    /**
     * Input compiles with putExtra here, so it must be Parcelable or Serializable.
     */
    override fun createIntent(
        context: Context,
        input: Input
    ) : Intent =
        Intent(context, LocationProminentDisclosureActivity::class.java).
        putExtra("EXTRA_INPUT", input)

    /**
     * The returned intent may be null and is never read. For example, RESULT_OK (-1) becomes
     * Output(-1).
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ) : Output =
        Output(resultCode)
}
