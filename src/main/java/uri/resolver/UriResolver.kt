package uri.resolver

import coil.request.Options as ResolverContext

/**
 * Turns an input (usually a [android.net.Uri]) into the data the loader fetches, or null when this
 * resolver does not handle it.
 */
interface UriResolver {
    fun resolve(input: Any, context: ResolverContext): Any?
}
