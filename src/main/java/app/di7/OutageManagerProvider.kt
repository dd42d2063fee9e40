package app.di7

import Lb.d_2
import Lb.e
import au.com.calvelix.travel.application.data.managers.OutageManager
import javax.inject.Provider

/**
 * The OutageManager comes from provider and is passed to d_2.d before it is returned.
 */
class OutageManagerProvider(val module: AlertDialogRenderer, val provider: Provider<OutageManager>) : e<OutageManager> {
    override fun get(): OutageManager {
        val opalOutageManager = provider.get()
        d_2.d(opalOutageManager)
        return opalOutageManager
    }
}
