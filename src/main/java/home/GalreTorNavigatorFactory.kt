package home

import app.base.BaseFragment
import app.galretor.internal.GalreTorNavigator as GalreTorFlow
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds a new [GalreTorNavigator] on every get, over the fragment and flow its providers give.
 */
class GalreTorNavigatorFactory(
    private val fragmentProvider: Provider<BaseFragment>,
    private val flowProvider: Provider<*>,
) : Factory<GalreTorNavigator> {
    override fun get(): GalreTorNavigator = GalreTorNavigator(fragmentProvider.get(), flowProvider.get() as GalreTorFlow)
}
