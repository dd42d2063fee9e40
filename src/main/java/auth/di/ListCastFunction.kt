/*
 * Casts an untyped result to a nullable list; other types throw ClassCastException.
 */
package auth.di

internal object ListCastFunction : (Any?) -> List<*>? {
    override fun invoke(res: Any?): List<*>? = res as List<*>?
}
