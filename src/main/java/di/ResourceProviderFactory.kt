package di

import android.content.Context
import app.navigation.AndroidResourceProvider

/**
 * Builds the resource provider of the application context.
 */
object ResourceProviderFactory {
    @JvmStatic
    fun provide(context: Context): AndroidResourceProvider = AndroidResourceProvider(context)
}
