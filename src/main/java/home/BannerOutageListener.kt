/*
 * Handles two callbacks by casting target: a fragment result hides HomeFragment's banner view
 * whatever the key or bundle, and an activity result is passed to target, which is called as a
 * function.
 */
package home

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import app.functional.hide

class BannerOutageListener(
    val target: Any
) : FragmentResultListener, ActivityResultCallback<Any?> {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        (target as HomeFragment).binding!!.bannerView.hide()
    }

    override fun onActivityResult(result: Any?) {
        (target as (Any?) -> Unit).invoke(result)
    }
}
