/*
 * Holds the card selection modal's collaborators as public properties, which the activity's click
 * handlers and both consumers read directly. It also holds a CompositeDisposable for card loads
 * still in flight. CardSelectionView is the contract the activity implements for showing progress
 * and finishing.
 */
package au.com.calvelix.travel.application.presentation.home.cardselection

import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.application.domain.models.CtpCard
import app.contracts.AnalyticsComponent
import app.ui.AppComponents as DispatcherSurface
import javax.inject.Inject
import mvp.BasePresenter
import app.navigation.ActivityTaskDispatcher
import app.lantero.signin.LanteRoRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
class CardSelectionPresenter @Inject constructor(
    dispatcherSurface: ActivityTaskDispatcher,
    val analyticsComponent: AnalyticsComponent,
    cpcUseCaseFactory: LanteRoRepository,
    viewSurface: CardSelectionView
) : BasePresenter() {

    val appComponents: DispatcherSurface = dispatcherSurface
    val lanteRoRepository = cpcUseCaseFactory
    val view = viewSurface
    val disposables = CompositeDisposable()

    override fun onDestroy() {
        // clear disposes every added subscription but keeps the container usable, so results
        // arriving after destruction do not reach the view.
        disposables.clear()
    }

    interface CardSelectionView {
        fun showLoading()
        fun finishWithResult(resultCode: Int, cards: List<CtpCard>?)
        fun cancelWithResult(resultCode: Int)
        fun hideLoading()
    }
}
