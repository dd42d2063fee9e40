/*
 * Injected wrapper that exposes an AndroidResourceProvider through its ResourceProvider supertype.
 */
package app.landedor.results

import app.navigation.AndroidResourceProvider
import app.ui.ResourceProvider
import javax.inject.Inject

class ResourcesProvider @Inject constructor(resourcesSurface: AndroidResourceProvider) {
    val resourceProvider: ResourceProvider = resourcesSurface
}
