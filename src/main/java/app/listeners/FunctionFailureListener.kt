package app.listeners

import com.google.android.gms.tasks.OnFailureListener

/**
 * Passes a task's failure to [function], when there is one. [kind] tells apart the call sites
 * that share this class.
 */
class FunctionFailureListener(
    private val function: ((Exception) -> Unit)?,
    private val kind: Int
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        function?.invoke(exception)
    }
}
