package app.signin.listeners

import app.banner.BannerComponent
import app.billing.OpalAccountService
import app.components.AccessibilityComponent
import app.components.ErrorsComponent
import app.components.LoadingStateComponent
import app.components.PromptsComponent
import app.components.ToolbarComponent
import app.contracts.AccessibilitySurface
import app.contracts.AnalyticsComponent
import app.contracts.ErrorsSurface
import app.contracts.LoadingStateSurface
import app.contracts.NewRelicComponent
import app.contracts.PromptsSurface
import app.contracts.ToolbarSurface
import app.coroutines.CoroutineDispatcherProvider
import app.ui.ResourceProvider as ResourcesSurface
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import javax.inject.Inject

/**
 * Groups the injected collaborators that SignInViewModelFactory hands to SignInViewModel, so the
 * factory needs one dependency.
 */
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
     * Each component is received as its concrete type and re-exposed as the surface interface it
     * implements, so readers of these properties see only the surface API.
     */
    val loadingStateComponent: LoadingStateSurface = loadingStateComponent
    val toolbarComponent: ToolbarSurface = toolbarComponent
    val promptsComponent: PromptsSurface = promptsComponent
    val errorsComponent: ErrorsSurface = errorsComponent
    val accessibilityComponent: AccessibilitySurface = accessibilityComponent
}
