/*
 * Callback for the offset picker. It multiplies the picked offset by 60, negates it, stores it and
 * redraws the view.
 */
package au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings

class OffsetSelectedLambda(private val presenter: GalriNiaSubscriptionSettingsPresenter): ((Int)-> Unit){
    override fun invoke(offset: Int) {
        // For example, an offset of 15 is stored as -900.
        presenter.currentSubscription = presenter.currentSubscription.copy(targetDeliveryOffsetSeconds = (0 - (offset * 60)))
        presenter.viewSurface.showSubscription(presenter.currentSubscription)
    }
}
