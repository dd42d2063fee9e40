/*
 * Failure handler for a save through the use case. In the ADD flow it first tracks an analytics
 * event; it then hides loading, puts back the config title and shows the error dialog with
 * StartLambda.
 */
package au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings

import app.ui.callbacks.StartLambda
import io.reactivex.rxjava3.functions.Consumer

class SaveErrorConsumer(private val presenter: GalriNiaSubscriptionSettingsPresenter) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        presenter.config?.let { config ->
            if (config.analyticFlow == GalriNiaSubscriptionSettingsConfig.AnalyticFlow.ADD) {
                // The tag comes from config.subscription, not the edited currentSubscription.
                presenter.analyticsComponent.track(config.subscription.transportMode.analyticsTag)
            }
        }

        presenter.loadingStateComponent.hideLoading()
        presenter.config?.let { config ->
            presenter.toolbarComponent.setTitle(config.titleResId)
        }
        GalriNiaSubscriptionSettingsPresenter.showErrorDialog(presenter, e, StartLambda(presenter, 0))
    }
}
