package au.com.calvelix.travel.application.presentation.home.lorvario.details.warning

import uc.d_2

internal class ClearTextOnErrorConsumer<T>(
    private val presenter: CardDetailsWarningPresenter
) : d_2<T> {

    override fun accept(t: T) {
        // A failed text search clears the text and leaves the visibility unchanged.
        t as Throwable
        presenter.viewSurface.showText("")
    }
}
