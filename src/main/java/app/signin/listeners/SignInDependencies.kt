/*
 * Bundles the injected services a sign-in view model needs, so its factory can take a single
 * dependency. Five constructor parameters are exposed directly as properties. Five more are plain
 * parameters that are re-exposed below under their surface aliases.
 */
package app.signin.listeners

import app.banner2.BannerPresenter as BannerComponent
import app.billing.OpalAccountService
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.contracts.ErrorReporter as ErrorsComponent
import app.contracts.LocationTracker as LoadingStateComponent
import app.contracts.DialogPresenter as PromptsComponent
import app.contracts.ToolbarController as ToolbarComponent
import app.contracts.AccessibilityHelper as AccessibilitySurface
import app.contracts.AnalyticsComponent
import app.contracts.ErrorReporter as ErrorsSurface
import app.contracts.LocationTracker as LoadingStateSurface
import app.contracts.ExceptionLogger as NewRelicComponent
import app.contracts.DialogPresenter as PromptsSurface
import app.contracts.ToolbarController as ToolbarSurface
import app.coroutines.CoroutineDispatcherProvider
import app.ui.ResourceProvider as ResourcesSurface
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import javax.inject.Inject

class SignInDependencies @Inject constructor(

    val useCaseFactory: OpalAccountService,

    loadingStateComponent: LoadingStateComponent,
    toolbarComponent: ToolbarComponent,
    promptsComponent: PromptsComponent,
    val resourcesSurface: ResourcesSurface,
    errorsComponent: ErrorsComponent,
    val analyticsComponent: AnalyticsComponent,
    val newRelicComponent: NewRelicComponent,
    accessibilityComponent: AccessibilityComponent,
    notificationUseCaseFactory: NotificationsUseCase,
    bannerComponent: BannerComponent,

    // coroutines
    val dispatcherProvider: CoroutineDispatcherProvider
) {
    /**
     * Each alias pair names the same imported type, so these are plain reference assignments that
     * expose the injected objects themselves.
     */
    val loadingStateComponent: LoadingStateSurface = loadingStateComponent
    val toolbarComponent: ToolbarSurface = toolbarComponent
    val promptsComponent: PromptsSurface = promptsComponent
    val errorsComponent: ErrorsSurface = errorsComponent
    val accessibilityComponent: AccessibilitySurface = accessibilityComponent
}
