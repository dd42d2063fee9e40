/*
 * A fixed-content dialog. onCreate inflates a frame-with-button layout, places a separate content
 * layout inside its container, and widens the window to the screen width minus padding on both
 * sides. It then fills the icon, title and message from the resource fields. Cancelability comes
 * from the constructor, and every call to dismiss(), including the one from the OK button, also
 * runs dismissAction.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.binding.FrameButtonBinding
import au.com.calvelix.travel.R
import app.functional.setImageResourceOrHide
import app.functional.setOnSafeClickListener

class InfoDialog(
    context: Context,
    private val cancelable: Boolean,
    private val dismissAction: () -> Unit
) : AlertDialog(context) {

    @DrawableRes
    val iconRes: Int = R.drawable.card
    @StringRes
    val titleRes: Int = R.string.info_title
    @StringRes
    val messageRes: Int = R.string.info_message
    @DrawableRes
    val backgroundRes: Int = R.drawable.shape_white_corners

    /**
     * The callback runs after the base dismissal, so it fires only once the dialog is already
     * being torn down.
     */
    override fun dismiss() {
        super.dismiss()
        dismissAction.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before any content is set, so this has to come before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val dialogBinding = FrameButtonBinding.inflate(layoutInflater)
        setContentView(dialogBinding.rootLayout)

        window?.setBackgroundDrawableResource(backgroundRes)

        // The content is inflated with no parent, so its root layout params are dropped; it only
        // takes the params that addView gives it.
        val frameLayout: ViewGroup = layoutInflater.inflate(R.layout.content_happy, null) as ViewGroup
        dialogBinding.frameContainer.addView(frameLayout)
        setCancelable(cancelable)

        dialogBinding.infoDialogOkBtn.setOnSafeClickListener {
            dismiss()
        }

        val layoutParams = window?.attributes
        layoutParams?.let {
            val resources = context.resources
            // For example, a 1080 px screen with the padding resolving to 48 px gives 1080 - 96 =
            // 984 px.
            it.width = resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.dialog_horizontal_padding) * 2
        }
        // Assigning the attributes back is what pushes the width change to the window.
        window?.attributes = layoutParams

        // These lookups use !!, so the content layout must contain all three ids, or onCreate
        // throws.
        findViewById<ImageView>(R.id.ivHappy)!!.setImageResourceOrHide(iconRes)
        findViewById<TextView>(R.id.tvHeroTitleHappy)!!.text = context.resources.getString(titleRes)
        findViewById<TextView>(R.id.tvHeroSubTitleHappy)!!.text = context.resources.getString(messageRes)
    }
}
