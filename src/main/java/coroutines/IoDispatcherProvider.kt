package coroutines

import app.coroutines.DispatcherProvider
import app.di6.AppComponent
import javax.inject.Provider

/** The coroutine dispatchers the auth use cases run on. */
class IoDispatcherProvider(private val appComponent: AppComponent) : Provider<DispatcherProvider> {
    override fun get(): DispatcherProvider = appComponent.settings()
}
