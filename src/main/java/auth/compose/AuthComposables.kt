/*
 * Supplies a navigation destination body that reads a parcelable error description from the
 * back-stack entry's arguments and shows the generic error screen for it.
 */
package auth.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.error.compose.GenericErrorScreen
import au.com.lansaria.core.design.compose.error.ErrorScreenDTO

object AuthComposables {

    val errorScreenComposable:
        @Composable
        AnimatedContentScope.(@JvmSuppressWildcards NavBackStackEntry) -> Unit =
        { navBackStackEntry ->
            val errorData = navBackStackEntry.arguments?.getParcelable<ErrorScreenDTO>("errorData")

            errorData?.let {
                // Nothing is drawn when the arguments or the "errorData" entry are missing.
                GenericErrorScreen(errorScreenDto = errorData)
            }
        }
}
