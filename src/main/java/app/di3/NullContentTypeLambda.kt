/*
 * Gives every lazy-list item a null content type and ignores its argument.
 */
package app.di3

@Suppress("unused")
internal class NullContentTypeLambda : Function1<Any, Any?> {
  override fun invoke(@Suppress("UNUSED_PARAMETER") p1: Any): Any? = null

  companion object {
    val instance: Function1<Any, Any?> = NullContentTypeLambda()
  }
}
