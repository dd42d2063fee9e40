/*
 * Swallows every error it receives, serving as an RxJava error callback that does nothing.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking

object ErrorIgnoringConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
    override fun accept(throwable: Throwable) { /* ignored */
    }
}
