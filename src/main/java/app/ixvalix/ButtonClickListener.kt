/*
 * Handles a carousel button click. When size is the link analytics label it calls trackCancel
 * first, then records an expanded or plain click with the text for size, then runs onComplete.
 */
package app.ixvalix

import android.view.View

class ButtonClickListener(private val button: CardComponentBase) : View.OnClickListener {
    override fun onClick(view: View) {
        with(button) {
            with(analyticsComponent) {
                if (size == R.string.analytics_link_opal_card_label) {
                    trackCancel()
                }
                if (expanded) {
                    trackExpandedClick(resourcesSurface.getString(size))
                } else {
                    trackClick(resourcesSurface.getString(size))
                }
            }
            onComplete()
        }
    }
}
