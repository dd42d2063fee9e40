/*
 * Exposes the PaymentManager binding through a javax Provider; nothing is created or cached here,
 * so each call follows that provider's scoping.
 */
package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import au.com.calvelix.travel.application.data.managers.PaymentManager
import javax.inject.Provider

/**
 * Returns provider's PaymentManager after passing it to Preconditions.checkNotNullFromProvides.
 */
class ManagerProvider(val module: AlertDialogRenderer, val provider: Provider<PaymentManager>) : Factory<PaymentManager> {
    override fun get(): PaymentManager {
        val manager = provider.get()
        Preconditions.checkNotNullFromProvides(manager)
        return manager
    }
}
