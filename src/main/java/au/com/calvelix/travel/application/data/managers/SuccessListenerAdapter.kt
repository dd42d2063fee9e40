/*
 * Adapts a Kotlin function to a Play services OnSuccessListener, passing each task result
 * unchanged to the callback.
 */
package au.com.calvelix.travel.application.data.managers

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Generic success listener for Tasks
 */
class SuccessListenerAdapter(private val callback: Function1<Any?, Unit>) :
    OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback.invoke(result)
    }
}
