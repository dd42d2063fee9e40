/*
 * Builds a LoadingOverlay from the activity held in ActivityComponents and the given
 * ActivityProvider, making a new overlay on every create call.
 */
package app.di8

import app.navigation.ActivityProvider
import app.analytics3.LoadingOverlay

class ProvideSurfaceFactory {
    companion object  {
        fun create(
            activityComponents: ActivityComponents,
            surface: ActivityProvider,
        ): LoadingOverlay {
            return LoadingOverlay(
                activityComponents.activity,
                surface,
            )
        }

    }
}
