package au.com.calvelix.travel.application.presentation.home.lorvario.details.warning

import android.view.View
import uc.d_2

internal class HideOnErrorConsumer<T>(
    private val presenter: CardDetailsWarningPresenter
) : d_2<T> {

    override fun accept(t: T) {
        // A failed visibility search hides the banner and leaves its text unchanged.
        t as Throwable
        presenter.viewSurface.showVisibility(View.GONE)
    }
}
