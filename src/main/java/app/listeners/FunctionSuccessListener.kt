package app.listeners

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Passes a task's result to [function]. [kind] tells apart the call sites that share this class.
 */
class FunctionSuccessListener<T>(
    private val function: (T) -> Unit,
    private val kind: Int
) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        function(result)
    }
}
