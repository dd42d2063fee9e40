/*
 * Error handler for the warning visibility search; it hides the view, and the cast requires a
 * Throwable.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.warning

import android.view.View
import io.reactivex.rxjava3.functions.Consumer

internal class HideOnErrorConsumer<T : Any>(
    private val presenter: CardDetailsWarningPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        t as Throwable
        presenter.viewSurface.showVisibility(View.GONE)
    }
}
