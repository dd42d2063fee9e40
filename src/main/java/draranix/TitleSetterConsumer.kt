/*
 * Consumes a Unit emission by setting the toolbar title to menu_default, then running the supplied
 * onSuccess callback, so the title is restored before that callback runs.
 */
package draranix

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter
import io.reactivex.rxjava3.functions.Consumer

class TitleSetterConsumer(private val viewModel: DraraNixPresenter, private val onSuccess: () -> Unit) : Consumer<Unit> {
    override fun accept(t: Unit) {
        viewModel.toolbar.setTitle(R.string.menu_default)
        onSuccess.invoke()
    }
}
