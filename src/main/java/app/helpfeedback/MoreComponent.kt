/*
 * Builds the More screen's dependency graph by hand from the fragment's modules and the app-wide
 * AppComponent. The view surface is wrapped in a DoubleCheck provider, so every get returns the
 * same instance. ServicesViewModel is made through a SessionFactory fed by three small providers
 * that read AppComponent on each call. inject fills in MoreFragment's presenter and
 * ViewModelFactory. holder, state and presenter each return a new builder object that carries this
 * component, and MoreFragment.render reads from that object as owner.
 */
package app.helpfeedback

import app.ui.ResourceProvider
import repository.RemoteConfig as RemoteConfigManager
import app.viewmodel.ViewModelFactory
import androidx.lifecycle.ViewModel
import app.services.ServicesViewModel
import app.services.SessionFactory
import com.google.common.collect.ImmutableMap
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import di.AppComponent
import app.di7.SwitchingFactory
import app.di8.ActivityModule
import app.di8.FragmentHolder
import app.contracts.AnalyticsComponent as AnalyticsManager

class MoreComponent(
    val activityModule: ActivityModule,
    val fragmentModule: FragmentHolder,
    viewSurfaceHolder: ViewSurfaceHolder,
    val moreModule: MoreModule,
    val appComponent: AppComponent,
) : HelpFeedbackComponent {

    /**
     * Self-reference passed to every builder object, so each one can reach the modules and
     * appComponent held here.
     */
    val moreComponent: MoreComponent = this

    /**
     * DoubleCheck caches the first result, so inject and any later caller get the same view
     * surface object.
     */
    val viewSurfaceProvider = DoubleCheck.provider(HelpFeedbackProvider(viewSurfaceHolder))

    val servicesViewModelProvider: SwitchingFactory

    init {
        // None of these three providers caches its value; each get asks appComponent again.
        val analyticsManagerProvider = StorageProvider(appComponent)
        val remoteConfigManagerProvider = DatabaseProvider(appComponent)
        val resourceProviderProvider = PreferencesProvider(appComponent)
        val servicesViewModelFactory = SessionFactory(
            analyticsManagerProvider,
            remoteConfigManagerProvider,
            resourceProviderProvider,
        )
        // Only this provider is registered for ServicesViewModel in inject's map.
        servicesViewModelProvider = SwitchingFactory(moreModule, servicesViewModelFactory, 1)
    }

    override fun holder(): HelpFeedbackHolder =
        HelpFeedbackHolder(moreComponent)

    override fun state(): HelpFeedbackState =
        HelpFeedbackState(moreComponent)

    override fun inject(fragment: MoreFragment) {
        // The cached surface is cast to MorePresenter.ViewSurface, so anything else stored in
        // ViewSurfaceHolder makes this throw ClassCastException.
        fragment.presenter = MorePresenter(viewSurfaceProvider.get() as MorePresenter.ViewSurface)
        // The map holds a single entry, keyed by the ServicesViewModel class, so the Compose block
        // in render can only ask this factory for that type.
        val viewModels = ImmutableMap.of<Class<out ViewModel>, javax.inject.Provider<*>>(
            ServicesViewModel::class.java,
            servicesViewModelProvider,
        )
        fragment.viewModelFactory = ViewModelFactory(viewModels)
    }

    override fun presenter(): HelpFeedbackPresenter =
        HelpFeedbackPresenter(moreComponent)

    /**
     * Despite its name, this supplies the analytics manager. checkNotNullFromComponent throws a
     * NullPointerException if AppComponent returns null.
     */
    class StorageProvider(val appComponent: AppComponent) : Provider<AnalyticsManager> {

        override fun get(): AnalyticsManager {
            val analyticsManager = appComponent.analyticsManager()
            Preconditions.checkNotNullFromComponent(analyticsManager)
            return analyticsManager
        }
    }

    /**
     * Supplies the remote config manager and gives null the same treatment as StorageProvider.
     */
    class DatabaseProvider(val appComponent: AppComponent) : Provider<RemoteConfigManager> {

        override fun get(): RemoteConfigManager {
            val remoteConfigManager = appComponent.remoteConfigManager()
            Preconditions.checkNotNullFromComponent(remoteConfigManager)
            return remoteConfigManager
        }
    }

    /**
     * Unlike the other two providers, this one returns the resource provider without a null check.
     */
    class PreferencesProvider(val appComponent: AppComponent) : Provider<ResourceProvider> {

        override fun get(): ResourceProvider {
            return appComponent.resourceProvider()
        }
    }
}
