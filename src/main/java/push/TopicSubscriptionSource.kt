package push

import app.billing.FailureCallbackAdapter
import app.billing.FirebaseConfigHolder
import app.billing.SubscriberCompleteListener
import app.billing.TopicSuccessListener
import app.billing.VoidNextCallback
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Subscribes the device to a push topic; success emits Unit, failure errors the emitter, and
 * completion completes it (the counterpart of app.billing.TopicSubscriber, which unsubscribes).
 */
class TopicSubscriptionSource(
    private val owner: FirebaseConfigHolder,
    private val topic: String,
) : ObservableOnSubscribe<Unit> {

    override fun subscribe(emitter: ObservableEmitter<Unit>) {
        owner.firebaseComponent.getMessaging().subscribeToTopic(topic)
            .addOnSuccessListener(TopicSuccessListener(VoidNextCallback(emitter)))
            .addOnFailureListener(FailureCallbackAdapter(emitter))
            .addOnCompleteListener(SubscriberCompleteListener(emitter))
    }
}
