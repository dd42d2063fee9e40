/*
 * Adapts a Kotlin function into an OnSuccessListener that passes each task result straight to it.
 */
package app.launcher

import com.google.android.gms.tasks.OnSuccessListener

class TaskSuccessListener<T>(
    val callback: (T) -> Unit
) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        callback(result)
    }
}
