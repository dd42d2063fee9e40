/*
 * Dialog listener that, for any button, opens notification settings through its owner's
 * showDialog.
 */
package app.core.view

import android.content.DialogInterface

class SettingsClickListener(
    val owner: NotificationsPermissionHelper
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.showDialog()
    }
}
