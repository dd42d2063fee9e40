package app.billing

import app.messaging.TopicSubscriptionListener
import app.observables.CreatedObservable
import app.reactive.EmitterSource

class TopicSubscriber(
    private val owner: FirebaseConfigHolder,
    private val topic: String,
) : EmitterSource {

    /**
     * Subscribes to the topic after the task in i succeeds; success emits Unit, failure errors the
     * emitter, and completion completes it.
     */
    override fun subscribe(emitter: CreatedObservable.Emitter) {
        owner.firebaseComponent.getMessaging().i.onSuccessTask(TopicSubscriptionListener(topic))
            .addOnSuccessListener(TopicSuccessListener(VoidNextCallback(emitter)))
            .addOnFailureListener(FailureCallbackAdapter(emitter))
            .addOnCompleteListener(SubscriberCompleteListener(emitter))
    }

}
