package au.com.calvelix.travel.application.presentation.newtrip.serviceinformation

import app.functions.Consumer2

class ServiceInfoConsumer(val presenter: ServiceInformationPresenter) : Consumer2<List<String>> {
    override fun accept(t: List<String>) {
        // The loading overlay comes down before the built HTML list is handed to the view.
        presenter.loadingStateComponent.hideLoading()
        presenter.viewSurface.showServiceInfo(t)
    }

}
