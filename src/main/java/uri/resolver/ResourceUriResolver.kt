/*
 * Rewrites android.resource Uris that name a resource by type and name into the numeric-id form.
 * The id is looked up in the Resources of the package named by the authority. Any other Uri yields
 * null.
 */
package uri.resolver

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options as ResolverContext

class ResourceUriResolver : UriResolver {

    override fun resolve(input: Any, context: ResolverContext): Any? {
        val uri = input as Uri

        if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            if (!uri.authority.isNullOrBlank()) {
                if (uri.pathSegments.size == 2) {

                    val authority = uri.authority ?: ""

                    // Throws PackageManager.NameNotFoundException when no package matches the
                    // authority.
                    val appResources = context.context.packageManager
                        .getResourcesForApplication(authority)

                    val resId = appResources.getIdentifier(
                        uri.pathSegments[1],
                        uri.pathSegments[0],
                        authority)
                    // getIdentifier returns 0 when no resource of that type and name exists.
                    if (resId == 0) {
                        throw IllegalStateException("Invalid android.resource URI: $uri")
                    }
                    // The result has a single path segment, the id, so passing it through this
                    // resolver again returns null.
                    return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$resId")
                }
            }
        }

        return null
    }
}
