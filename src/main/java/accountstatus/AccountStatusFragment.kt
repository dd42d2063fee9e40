package accountstatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus.CpcAccountStatusView

/**
 * The account status page of the card transactions screen (app.presenter.CardTransactionsFragment),
 * shown while the add-card placeholder is selected: the account status panel.
 */
class AccountStatusFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CpcAccountStatusView(inflater.context, null)
}
