package draranix

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixPresenter
import uc.d_2

class TitleSetterConsumer(private val viewModel: DraraNixPresenter, private val onSuccess: () -> Unit) : d_2<Unit> {
    /**
     * The title is reset before onSuccess runs, so onSuccess can set a different one.
     */
    override fun accept(t: Unit) {
        viewModel.toolbar.setTitle(R.string.menu_default)
        onSuccess.invoke()
    }
}
