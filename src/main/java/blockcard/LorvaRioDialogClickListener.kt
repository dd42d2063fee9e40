/*
 * One dialog button handler that serves two roles, chosen by kind. With kind 0 it blocks the
 * presenter's card, and a null card means nothing happens. With any other kind it runs target as a
 * no-argument action. If target is not the type its kind expects, the cast throws when the button
 * is clicked.
 */
package blockcard

import android.content.DialogInterface
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.block.BlockOrTransferCardActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.block.CardBlockPresenter

class LorvaRioDialogClickListener  constructor(val target: Any, val kind: Int) : DialogInterface.OnClickListener {

    public override fun onClick(dialog: DialogInterface?, which: Int) {
        // kind 0: target is the activity whose card gets blocked; otherwise target is the action to run
        if (kind == 0) {
            val activity: BlockOrTransferCardActivity = target as BlockOrTransferCardActivity
            val presenter: CardBlockPresenter = activity.presenter
            val it: LorvaRio? = presenter.card
            if (it != null) {
                presenter.blockCard(it)
            }
        }
        else {
            val action: Function0<Unit> = target as Function0<Unit>
            action.invoke()
        }
    }

}
