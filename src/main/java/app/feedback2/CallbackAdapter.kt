/*
 * One class serves two unrelated callbacks, depending on what it was built with. As an Rx source
 * it subscribes to a Firebase Messaging topic, and as a Volley listener it hands a loaded bitmap
 * to an image getter. Both fields are cast unchecked for each role, so a mismatched pair throws
 * ClassCastException.
 */
package app.feedback2

import android.graphics.Bitmap
import app.billing.FirebaseConfigHolder
import app.billing.VoidNextSubscriber
import app.tasks.CompleteListener
import app.tasks.FailureListener
import app.tasks.SuccessListener
import com.android.volley.Response
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

internal class CallbackAdapter(private val owner: Any, private val topic: Any) :
    Response.Listener<Any?>, ObservableOnSubscribe<Any> {
    override fun subscribe(subscriber: ObservableEmitter<Any>) {
        val provider = owner as FirebaseConfigHolder
        val channel = topic as String
        // Success, failure and completion of the topic task are each forwarded to the same
        // emitter.
        provider.firebaseComponent.firebaseMessaging().subscribeToTopic(channel).addOnSuccessListener(SuccessListener(VoidNextSubscriber(subscriber)))
            .addOnFailureListener(FailureListener(subscriber))
            .addOnCompleteListener(CompleteListener(subscriber))
    }

    /**
     * Here owner must be an HtmlImageGetter and topic its DelegatingDrawable.
     */
    override fun onResponse(bitmap: Any?) {
        (owner as HtmlImageGetter).onImageLoadedCallback(topic as HtmlImageGetter.DelegatingDrawable, bitmap as Bitmap)
    }
}
