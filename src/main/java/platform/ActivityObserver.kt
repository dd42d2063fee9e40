package platform

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Registers itself on [activity]'s lifecycle when built. When the activity stops, it hides the
 * soft keyboard, so a form's keyboard does not stay up over the next screen.
 * (Reconstructed: the original's behaviour is not known beyond "built once from the activity".)
 */
class ActivityObserver(private val activity: Activity) : DefaultLifecycleObserver {

    init {
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
