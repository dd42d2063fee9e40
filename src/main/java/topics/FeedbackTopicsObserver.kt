/*
 * Hands loaded topics to the presenter's view. The subscription joins presenter.disposables, each
 * emitted list is shown, and then any stored topic is shown as a message. Errors and completion do
 * nothing.
 */
package topics

import android.text.TextUtils
import au.com.calvelix.travel.application.domain.models.FeedbackTopic
import au.com.calvelix.travel.application.presentation.help.feedback.topic.FeedbackTopicPresenter
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Receives the loaded feedback topics, shows them and reselects the feedback's stored topic.
 */
class FeedbackTopicsObserver(private val presenter: FeedbackTopicPresenter) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {
        presenter.disposables.add(d)
    }

    override fun onNext(result: Any) {
        // Erasure means the cast checks only that the result is a List, so a wrong element fails
        // later, where it is used.
        @Suppress("UNCHECKED_CAST")
        val topics = result as List<FeedbackTopic>
        presenter.view.showTopics(topics, presenter.strings)
        val topic = presenter.feedback?.topic
        // isEmpty is true for both null and "", so the !! below cannot throw.
        if (!TextUtils.isEmpty(topic)) {
            presenter.view.showMessage(topic!!)
        }
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
