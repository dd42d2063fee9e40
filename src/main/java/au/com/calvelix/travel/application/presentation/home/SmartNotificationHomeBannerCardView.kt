/*
 * Inflates the banner layout into this CardView with a rounded white background, then lets callers
 * set a title and attach a primary action and a dismiss action. Each action setter makes its
 * button visible only when it is called, so a button whose setter is never called keeps the
 * visibility the layout gives it.
 */
package au.com.calvelix.travel.application.presentation.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import au.com.calvelix.travel.R
import app.functional.onClick
import app.functional.setOptionalText
import app.functional.setVisibleOrGone
import common.core.app.base.main.presentation.common.extensions.setViewCorners

class SmartNotificationHomeBannerCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_smart_notification_home_banner, this, true)

        // Apply the rounded white background.
        setViewCorners(R.drawable.bg_white_rounded)
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.smart_notification_home_banner_title)?.setOptionalText(title)
    }

    /**
     * A null callback is accepted: the close button still shows and still hides the banner.
     */
    fun setUpDismissAction(onDismiss: (() -> Unit)?) {
        findViewById<ImageButton>(R.id.smart_notification_home_banner_close_btn).apply {
            setVisibleOrGone(true)

            onClick {
                // Hide the whole banner, not only the close button
                this@SmartNotificationHomeBannerCardView.setVisibleOrGone(false)
                // The callback runs after the banner is already hidden, so it sees the banner
                // gone.
                onDismiss?.invoke()
            }
        }
    }

    fun setUpPrimaryAction(clickHandler: () -> Unit) {
        // The handler is attached before the button is shown, so it is never visible without a
        // listener.
        findViewById<Button>(R.id.smart_notification_home_banner_primary_action).apply {
            onClick { clickHandler() }
            setVisibleOrGone(true)
        }
    }
}
