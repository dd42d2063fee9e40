/*
 * Dialog button handler that asks the block screen's presenter to block the card it currently
 * holds. When the presenter has no card, the click does nothing and no block request is made. The
 * dialog and which button was pressed are never read.
 */
package blockcard

import android.content.DialogInterface
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.block.BlockOrTransferCardActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.block.CardBlockPresenter

class BlockCardClickListener  constructor(val activity: BlockOrTransferCardActivity) : DialogInterface.OnClickListener {

    public override fun onClick(dialog: DialogInterface?, which: Int) {
        val cardActivity: BlockOrTransferCardActivity = activity
        val presenter: CardBlockPresenter = cardActivity.presenter
        val it: LorvaRio? = presenter.card
        if (it != null) {
            presenter.blockCard(it)
        }
    }

}
