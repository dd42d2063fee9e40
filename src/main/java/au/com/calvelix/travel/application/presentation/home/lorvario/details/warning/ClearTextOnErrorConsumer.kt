/*
 * Error handler for the warning text search that blanks the text; the cast requires a Throwable.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.warning

import io.reactivex.rxjava3.functions.Consumer

internal class ClearTextOnErrorConsumer<T : Any>(
    private val presenter: CardDetailsWarningPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        t as Throwable
        presenter.viewSurface.showText("")
    }
}
