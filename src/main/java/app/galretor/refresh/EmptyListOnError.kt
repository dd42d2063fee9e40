/*
 * Recovers a failed Single by emitting an empty list, for use as a resumeNext fallback.
 */
package app.galretor.refresh

object EmptyListOnError : io.reactivex.rxjava3.functions.Function<Throwable, io.reactivex.rxjava3.core.Single<List<*>>> {
  public override fun apply(error: Throwable): io.reactivex.rxjava3.core.Single<List<*>> = io.reactivex.rxjava3.core.Single.just<List<*>>(emptyList<Any>())
}
