package providers

import di.AppComponent
import javax.inject.Provider

/**
 * Supplies the executor background work runs on from the app component on each get(); kind is the graph's slot number and
 * does not change what is supplied.
 */
class SchedulersProvider(private val component: AppComponent, private val kind: Int = 0) : Provider<executor.ExecutorServiceWrapper> {
    override fun get(): executor.ExecutorServiceWrapper = component.getExecutorServiceWrapper()
}
