/*
 * Casts an untyped result to List<*>?; null stays null, non-lists throw.
 */
package auth.di

internal object ListPassthroughFunction : (Any?) -> List<*>? {
    override fun invoke(res: Any?): List<*>? = res as List<*>?
}
