/*
 * On RESULT_OK it refreshes the card container and then sets an empty fragment result under
 * SWITCH_TO_TRAVEL_ACTIVITY_SUBTAB on the fragment's parent FragmentManager, where a listener for
 * that key receives it.
 */
package app.cardscreen

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.setFragmentResult

class TravelSubTabResultHandler(private val fragment: LorvaRioDetailsFragment): ActivityResultCallback<Int> {
    override fun onActivityResult(result: Int) {
        if (result == Activity.RESULT_OK) {
            fragment.refreshOpalContainer()
            fragment.setFragmentResult("SWITCH_TO_TRAVEL_ACTIVITY_SUBTAB", Bundle())
        }
    }
}
