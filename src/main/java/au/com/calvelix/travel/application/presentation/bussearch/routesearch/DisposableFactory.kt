/*
 * A function object that returns a new PublishSubject of strings each time it is invoked.
 */
package au.com.calvelix.travel.application.presentation.bussearch.routesearch

object DisposableFactory: () -> io.reactivex.rxjava3.subjects.PublishSubject<String> {
    override fun invoke(): io.reactivex.rxjava3.subjects.PublishSubject<String> = io.reactivex.rxjava3.subjects.PublishSubject.create()
}
