/*
 * Adapts a Kotlin function to OnSuccessListener, passing the task's Void? result straight to it.
 */
package app.billing

import com.google.android.gms.tasks.OnSuccessListener

class TopicSuccessListener(
    private val callback: (Void?) -> Unit,
) : OnSuccessListener<Void?> {

    override fun onSuccess(result: Void?) {
        callback.invoke(result)
    }
}
