/*
 * Sends any click to showError on the presenter's view.
 */
package app.renlavia.ui

import android.view.View

class RenlaViaClickListener(val fragment: RenlaViaFragment) : View.OnClickListener {

    override fun onClick(
        view: View?
    ) = fragment.presenter.view.showError()

}
