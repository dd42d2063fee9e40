package app.billing

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

class TopicSubscriber(
    private val owner: FirebaseConfigHolder,
    private val topic: String,
) : ObservableOnSubscribe<Unit> {

    /**
     * Unsubscribes the device from the topic; success emits Unit, failure errors the
     * emitter, and completion completes it.
     */
    override fun subscribe(emitter: ObservableEmitter<Unit>) {
        owner.firebaseComponent.getMessaging().unsubscribeFromTopic(topic)
            .addOnSuccessListener(TopicSuccessListener(VoidNextCallback(emitter)))
            .addOnFailureListener(FailureCallbackAdapter(emitter))
            .addOnCompleteListener(SubscriberCompleteListener(emitter))
    }

}
