/*
 * Factory class for two bindings picked by type. Type 0 wraps AppServices in a new
 * PurchaseAnalytics, and any other value wraps a Context in a new AppContext.
 */
package app.di7

import dagger.internal.Factory
import android.content.Context
import javax.inject.Provider
import app.contracts.AppServices
import app.format.AppContext
import app.analytics3.PurchaseAnalytics

// type selects which of the two bindings get() provides.
class FirebaseComponentProvider(
    val module: Any,
    val provider: Provider<out Any?>,
    val type: Int,
) : Factory<Any?> {

    /**
     * The public constructor accepts any type, so an unexpected value falls to the AppContext
     * branch and its Context cast.
     */
    override fun get(): Any? {
        return when (type) {
            0 -> {
                val firebaseComponent = provider.get() as AppServices
                PurchaseAnalytics(
                    firebaseComponent
                )
            }

            else -> {
                val context = provider.get() as Context
                AppContext(
                    context
                )
            }
        }
    }
}
