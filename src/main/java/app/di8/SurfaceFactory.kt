/*
 * Produces an ErrorPresenter for injection. get pulls one value from each of four Providers, in
 * the order resources, navigation surface, accessibility, then AccountUseCaseFactory. It passes
 * them with the ActivityComponents to provideErrorPresenter, which reads only the activity from
 * ActivityComponents. JvmStatic lets Java callers reach that builder as a static method of
 * SurfaceFactory.
 */
package app.di8

import app.billing.OpalAccountService as AccountUseCaseFactory
import app.contracts.AccessibilityHelper
import app.ui.CardView2
import app.ui.ResourceProvider
import app.analytics3.ErrorPresenter
import dagger.internal.Factory

class SurfaceFactory(
    private val activityComponents: ActivityComponents,
    private val resourcesSurfaceProvider: javax.inject.Provider<ResourceProvider>,
    private val navigationSurfaceProvider: javax.inject.Provider<CardView2>,
    private val accessibilityProvider: javax.inject.Provider<AccessibilityHelper>,
    private val accountUseCaseFactoryProvider: javax.inject.Provider<AccountUseCaseFactory>,
) : Factory<ErrorPresenter> {

    /**
     * Nothing is cached here, so every call builds a new ErrorPresenter.
     */
    override fun get(): ErrorPresenter {
        return provideErrorPresenter(
            activityComponents,
            resourcesSurfaceProvider.get(),
            navigationSurfaceProvider.get(),
            accessibilityProvider.get(),
            accountUseCaseFactoryProvider.get()
        )

    }

    companion object {
        @JvmStatic
        fun provideErrorPresenter(
            activityComponents: ActivityComponents,
            resourcesSurface: ResourceProvider,
            navigationSurface: CardView2,
            accessibilityComponent: AccessibilityHelper,
            accountUseCaseFactory: AccountUseCaseFactory
        ): ErrorPresenter {
            return ErrorPresenter(
                activityComponents.activity,
                resourcesSurface,
                navigationSurface,
                accessibilityComponent,
                accountUseCaseFactory
            )
        }
    }
}
