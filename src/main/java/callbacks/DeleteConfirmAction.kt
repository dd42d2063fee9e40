package callbacks

import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsPresenter

/**
 * Positive action of the delete prompt: removes the subscription being edited.
 */
class DeleteConfirmAction(
    private val presenter: GalriNiaSubscriptionSettingsPresenter,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        presenter.loadSubscriptionData()
    }
}
