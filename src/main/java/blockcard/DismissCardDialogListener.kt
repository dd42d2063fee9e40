/*
 * Dialog button handler that closes the block or transfer screen through its presenter's
 * navigation, whatever button was pressed.
 */
package blockcard

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.home.lorvario.block.BlockOrTransferCardActivity

class DismissCardDialogListener  constructor(val activity: BlockOrTransferCardActivity) : DialogInterface.OnClickListener {

    public override fun onClick(dialog: DialogInterface?, which: Int) {
        val cardActivity: BlockOrTransferCardActivity = activity
        val navigation = cardActivity.presenter.navigation
        navigation.close()
    }

}
