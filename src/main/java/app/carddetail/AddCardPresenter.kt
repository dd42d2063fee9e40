/*
 * Keeps the add-card selection flag and turns presenter events into calls on AddCardView. The
 * DeferredAction is assigned by the fragment in onCreate, so bindDescription and onDestroy throw
 * if they run before that. Both DeferredAction outcomes refresh the heading and the accessibility
 * label in the same way.
 */
package app.carddetail

import app.billing.OpalAccountService
import app.contracts.AnalyticsComponent
import mvp.BasePresenter
import app.presenter.LifecycleCallbacks
import au.com.calvelix.travel.application.data.managers.AuthRepository
import app.tasks.DeferredAction
import app.ui.ResourceProvider
import javax.inject.Inject

class AddCardPresenter @Inject constructor(val viewSurface: AddCardView, val resourcesSurface: ResourceProvider, val opalAccountRepository: AuthRepository, val analyticsComponent: AnalyticsComponent, accountUseCaseFactory: OpalAccountService):
  BasePresenter(), DeferredAction.Listener, LifecycleCallbacks {
  lateinit var displayAddLorvaRioOptionsUseCase: DeferredAction

  /**
   * Written by the fragment from arguments and by setLoading.
   */
  var activatedByUser = false

  /**
   * Applies the selected state, and resets the layout only when the panel is not activated.
   */
  override fun refreshSelection() {
    val shouldActivate = this.activatedByUser
    val surface = this.viewSurface
    surface.setSelectedState(shouldActivate)
    if (!shouldActivate) {
      surface.resetLayout()
    }
  }

  override fun onCancelled() {
    this.viewSurface.run { this.setHeadingText()
      this.applyAccessibilityLabel() }
  }

  override fun onConfirmed() {
    this.viewSurface.run{ this.setHeadingText()
      this.applyAccessibilityLabel() }
  }

  override fun onDestroy() {
    // Detaches this listener, so a pending action reports to nobody.
    this.displayAddLorvaRioOptionsUseCase.callback = null
  }

  override fun bindDescription() {
    this.displayAddLorvaRioOptionsUseCase.run()
    // Importance follows the flag: true gives YES, false gives NO.
    this.viewSurface.setAccessibilityImportant(this.activatedByUser)
  }

  interface AddCardView {
    fun applyAccessibilityLabel()

    fun disableCardListener()

    fun setHeadingText()

    fun enableCardListener()

    fun setAccessibilityImportant(important: Boolean)

    fun setSelectedState(activated: Boolean)

    fun announceAccessibilityChange()

    fun resetLayout()
  }
}
