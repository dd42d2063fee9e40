package app.di7

import Lb.d_2
import Lb.e
import app.appstate.GlobalMessageService

class GlobalMessageManagerProvider(val module: AlertDialogRenderer, val provider: e<GlobalMessageService>) : e<GlobalMessageService> {
    override fun get(): GlobalMessageService {
        val globalMessageManager = provider.get()
        d_2.d(globalMessageManager)
        return globalMessageManager
    }

}
