/*
 * Failure handler for loadSubscriptionData. It hides the loading state, puts back the config
 * title, shows the content error, and then offers a retry dialog with ActivityLambda.
 */
package au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings

import app.ui.callbacks.ActivityLambda
import io.reactivex.rxjava3.functions.Consumer

class LoadErrorConsumer(private val presenter: GalriNiaSubscriptionSettingsPresenter) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        presenter.loadingStateComponent.hideLoading()
        // Without a config, the loading title set by loadSubscriptionData stays.
        presenter.config?.let { config ->
            presenter.toolbarComponent.setTitle(config.titleResId)
        }
        presenter.viewSurface.showContentError()

        GalriNiaSubscriptionSettingsPresenter.showErrorDialog(presenter, e, ActivityLambda(presenter, 0))
    }
}
