package app.di7

import Lb.d_2
import Lb.e
import au.com.calvelix.travel.application.data.managers.PaymentManager
import javax.inject.Provider

/**
 * Returns provider's PaymentManager after passing it to d_2.d.
 */
class ManagerProvider(val module: AlertDialogRenderer, val provider: Provider<PaymentManager>) : e<PaymentManager> {
    override fun get(): PaymentManager {
        val manager = provider.get()
        d_2.d(manager)
        return manager
    }
}
