/*
 * Bundles the injected services that top-up code uses into one object. The navigator and the error
 * presenter are received under their concrete types and exposed only as CardView2 and
 * ErrorReporter. Callers can therefore reach just those narrower interfaces, while resources and
 * the exception logger pass through unchanged.
 */
package app.presentation.listeners

import app.contracts.DialogPresenter
import app.contracts.ErrorReporter
import app.contracts.ExceptionLogger
import app.navigation.AppNavigator
import app.ui.CardView2
import app.ui.ResourceProvider
import javax.inject.Inject
import app.analytics3.ErrorPresenter
import app.analytics3.PromptPresenter

class TopUpDependencies @Inject constructor(
    navigation: AppNavigator,
    prompts: DialogPresenter,
    errors: ErrorPresenter,
    val resources: ResourceProvider,
    val newRelicComponent: ExceptionLogger
) {
    val messageDisplay: CardView2 = navigation
    val prompts: DialogPresenter = prompts
    val errors: ErrorReporter = errors
}
