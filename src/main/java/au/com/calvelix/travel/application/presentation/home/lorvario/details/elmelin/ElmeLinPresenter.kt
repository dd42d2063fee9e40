/*
 * Presenter for the banner, acting as the callback of an ElmeLinTask held in cardsTask. A success
 * posts HidePromptRunnable through the dispatcher; an error only drops the task. Both results
 * clear the reference. onDestroy detaches the presenter from any task still held.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.elmelin

import androidx.compose.runtime.internal.StabilityInferred

import app.elmelin.banner.HidePromptRunnable
import app.contracts.AnalyticsComponent
import mvp.BasePresenter
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import app.ui.AppComponents as DispatcherSurface
import app.tasks.ElmeLinTask

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ElmeLinPresenter @Inject constructor(
    internal val view: ElmeLinView,
    val cardsRepository: LorvaRioRepository,
    val dispatcherSurface: DispatcherSurface,
    internal val analytics: AnalyticsComponent,
) : BasePresenter(), ElmeLinTask.Callback {

    interface ElmeLinView {

        fun setElmeLinPromptVisibility(isVisible: Boolean)
    }

    /**
     * Set to null after either callback and on destroy.
     */
    var cardsTask: ElmeLinTask? = null

    override fun onSuccess() {
        dispatcherSurface.post(HidePromptRunnable(this))
        cardsTask = null
    }

    override fun onError(e: Exception) {
        cardsTask = null
    }

    /**
     * Clearing the callback before dropping the reference means the task no longer holds this
     * presenter as its callback.
     */
    override fun onDestroy() {
        cardsTask?.let {
            it.callback = null
        }
        cardsTask = null
    }
}
