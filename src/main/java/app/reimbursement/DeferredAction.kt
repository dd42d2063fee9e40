package app.reimbursement

import app.ixvalix.IxvaLixPresenter
import au.com.calvelix.travel.R

/**
 * Action on [target]: a [ReimbursementPresenter] when [kind] is 0, else a [IxvaLixPresenter].
 */
class DeferredAction(private val target: Any, private val kind: Int): () -> Unit {

    override fun invoke() {
        // target must match kind: a ReimbursementPresenter for 0, a IxvaLixPresenter
        // otherwise. A mismatch throws ClassCastException.
        when (kind) {
            0 -> {
                val presenter = target as ReimbursementPresenter
                val termsTitle = presenter.resourcesSurface.getString(R.string.reimbursement_more_info_terms_title)
                presenter.navigator.showDialog(termsTitle)
            }
            else -> (target as IxvaLixPresenter).errorRetryAction.run()
        }
    }

}
