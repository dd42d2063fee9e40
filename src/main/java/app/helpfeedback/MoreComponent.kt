package app.helpfeedback

import J1.ResourceProvider
import K0.RemoteConfigManager
import U.ViewModelFactory
import app.services.ServicesViewModel
import app.services.ServicesViewModel_Factory
import com.google.common.collect.ImmutableMap
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import di.AppComponent
import app.di7.ModuleBindingProvider
import app.di8.ActivityModule
import app.di8.FragmentModule
import app.contracts.AnalyticsManager

/**
 * Wiring for the More screen. MoreFragment builds one lazily and passes itself in as the view
 * surface.
 */
class MoreComponentImpl(
    val activityModule: ActivityModule,
    val fragmentModule: FragmentModule,
    viewSurfaceHolder: ViewSurfaceHolder,
    val moreModule: MoreModule,
    val appComponent: AppComponent,
) : MoreComponent {

    /**
     * Self reference handed to each section builder, so sections reach this component's modules
     * and app component.
     */
    val moreComponent: MoreComponentImpl = this

    /**
     * DoubleCheck caches the first result, so every get() returns the same view surface instance.
     */
    val viewSurfaceProvider: Provider<MorePresenter.ViewSurface> =
        DoubleCheck.provider(ViewSurfaceFactory(viewSurfaceHolder))

    val servicesViewModelProvider: ModuleBindingProvider

    init {
        val analyticsManagerProvider = AnalyticsManagerProvider(appComponent)
        val remoteConfigManagerProvider = RemoteConfigManagerProvider(appComponent)
        val resourceProviderProvider = ResourceProviderProvider(appComponent)
        val servicesViewModelFactory = ServicesViewModel_Factory(
            analyticsManagerProvider,
            remoteConfigManagerProvider,
            resourceProviderProvider,
        )
        servicesViewModelProvider = ModuleBindingProvider(moreModule, servicesViewModelFactory, 1)
    }

    override fun notificationsSectionBuilder(): NotificationsSectionBuilder =
        NotificationsSectionBuilder(moreComponent)

    override fun helpFeedbackSectionBuilder(): HelpFeedbackSectionBuilder =
        HelpFeedbackSectionBuilder(moreComponent)

    override fun inject(fragment: MoreFragment) {
        fragment.presenter = MorePresenter(viewSurfaceProvider.get())
        // Only ServicesViewModel is registered. The map is rebuilt on every inject call.
        val viewModels = ImmutableMap.of(ServicesViewModel::class.java, servicesViewModelProvider)
        fragment.viewModelFactory = ViewModelFactory(viewModels)
    }

    override fun accountsSectionBuilder(): AccountsSectionBuilder =
        AccountsSectionBuilder(moreComponent)

    class AnalyticsManagerProvider(val appComponent: AppComponent) : Provider<AnalyticsManager> {

        override fun get(): AnalyticsManager {
            val analyticsManager = appComponent.analyticsManager()
            // Throws if the app component returns null, so failure happens at wiring time rather
            // than at first use.
            Preconditions.checkNotNullFromComponent(analyticsManager)
            return analyticsManager
        }
    }

    class RemoteConfigManagerProvider(val appComponent: AppComponent) : Provider<RemoteConfigManager> {

        override fun get(): RemoteConfigManager {
            val remoteConfigManager = appComponent.remoteConfigManager()
            Preconditions.checkNotNullFromComponent(remoteConfigManager)
            return remoteConfigManager
        }
    }

    class ResourceProviderProvider(val appComponent: AppComponent) : Provider<ResourceProvider> {

        override fun get(): ResourceProvider {
            // Unlike the other providers here, this result is returned without a null check.
            return appComponent.resourceProvider()
        }
    }
}
