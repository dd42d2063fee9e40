/*
 * Refreshes the details fragment's card container when the launched screen returns RESULT_OK. Any
 * other code changes nothing.
 */
package app.cardscreen

import android.app.Activity
import androidx.activity.result.ActivityResultCallback

class SwitchResultHandler(private val fragment: LorvaRioDetailsFragment): ActivityResultCallback<Int>{
    override fun onActivityResult(result: Int) {
        if (result == Activity.RESULT_OK) {
            fragment.refreshOpalContainer()
        }
    }
}
