package di

import android.content.Context
import app.navigation.AndroidResourceProvider

/** Context-based providers. */
object ContextProviders {
    /** String and resource lookups on the given (application) context. */
    @JvmStatic
    fun provideResourceProvider(context: Context): AndroidResourceProvider = AndroidResourceProvider(context)
}
