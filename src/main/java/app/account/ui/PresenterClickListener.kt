/*
 * On each click, logs the signed-in or signed-out analytics event chosen by the presenter's
 * visible flag, then calls onAccountClicked on the owner's colorChange if it is not null.
 */
package app.account.ui

import android.view.View

class PresenterClickListener(private val owner: ConsumeUserEvent) : View.OnClickListener {
    override fun onClick(v: View?) {
        val presenter = owner.presenter
        if (presenter.visible) {
            presenter.analyticsComponent.trackAccountClickSignedIn()
        } else {
            presenter.analyticsComponent.trackAccountClickSignedOut()
        }
        val change = owner.colorChange
        if (change != null) {
            change.onAccountClicked()
        }
    }
}
