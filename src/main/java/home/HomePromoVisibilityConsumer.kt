/*
 * Chooses what the home view shows from an InvertedFlag and, in one case, from the app config
 * repository.
 */
package home

import app.tasks.InvertedFlag

class HomePromoVisibilityConsumer(
    val viewModel: HomePresenter
) : io.reactivex.rxjava3.functions.Consumer<InvertedFlag> {

    override fun accept(flag: InvertedFlag) {
        // When inverted is false, the view shows both the empty state and the error, and the
        // config lookup is skipped.
        if (!flag.inverted) {
            viewModel.viewSurface.showEmptyState()
            viewModel.viewSurface.showError()
            return
        }

        // The value comes from isFirstLaunch(): true shows the empty state and false takes the
        // banner path. The error is hidden in both cases.
        val isHomePromoDismissed: Boolean =
            viewModel.homeUseCaseFactory.applicationConfigRepository.isFirstLaunch()
        val view = viewModel.viewSurface
        if (isHomePromoDismissed) {
            view.showEmptyState()
        } else {
            // hideBanners is the view call that shows the promo banner card.
            view.hideBanners()
        }
        view.hideError()
    }
}
