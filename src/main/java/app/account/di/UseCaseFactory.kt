/*
 * One Factory class serves two bindings, chosen by which public constructor is used. Each
 * constructor stores a provider, a second dependency and a switch index, and get() branches on the
 * index to build a RefreshProfileUseCase or hand back the holder's ActivityLifecycleSubjects.
 */
package app.account.di

import app.account.store.AccountSession
import app.compose.stability.AccountRepositoryFactory
import app.coroutines.DispatcherProvider
import app.di7.StabilityMarker
import app.lifecycle.ActivitiesStateManagerModule
import app.lifecycle.ActivityLifecycleSubjects
import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * Any index other than 0 takes the else branch of get().
 */
class UseCaseFactory private constructor(
    private val provider: Provider<*>,
    private val dependency: Any,
    private val switchIndex: Int,
) : Factory<Any> {

    constructor(accountRepositoryFactory: AccountRepositoryFactory, dependency: Provider<*>) : this(
        switchIndex = 0,
        provider = accountRepositoryFactory,
        dependency = dependency,
    )

    constructor(stabilityMarker: StabilityMarker) : this(
        switchIndex = 1,
        provider = ActivitiesStateManagerModule.ActivitiesStateManagerHolder.INSTANCE,
        dependency = stabilityMarker,
    )

    // The constructor used decides which instance this factory builds.
    override fun get(): Any = when (switchIndex) {
        0 -> {
            val accountRepository = provider.get() as AccountSession
            // On this path dependency holds a Provider, so a DispatcherProvider is requested from
            // it on every get() call.
            val dispatcherProvider = (dependency as Provider<*>).get() as DispatcherProvider
            RefreshProfileUseCase(accountRepository, dispatcherProvider)
        }

        else -> {
            val activitiesStateManager = provider.get() as ActivityLifecycleSubjects
            // Dagger's check throws if the holder's provider yields null, so get() never returns
            // null here.
            Preconditions.checkNotNullFromProvides(activitiesStateManager)
            activitiesStateManager
        }
    }
}
