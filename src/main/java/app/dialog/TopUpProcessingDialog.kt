/*
 * Shows a caller-supplied view inside the same framed button layout, with an OK button that
 * dismisses the dialog. Every dismiss() call also runs dismissAction afterwards. The window is
 * sized once, in onCreate.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import app.binding.FrameButtonBinding
import app.cards.list.NullSupplier
import app.functional.setOnSafeClickListener
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpProcessingView

class TopUpProcessingDialog(
    context: Context,
    private val mainView: TopUpProcessingView,
    private val dismissAction: NullSupplier
) : AlertDialog(context) {

    /**
     * Read only in onCreate. Set it before the dialog is first shown, or it has no effect; leaving
     * it null keeps the window's own height.
     */
    var height: Int? = null
    val backgroundRes: Int = R.drawable.shape_capability_accept
    val cancelable: Boolean = true

    override fun dismiss() {
        super.dismiss()
        dismissAction.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val layout = FrameButtonBinding.inflate(layoutInflater)
        setContentView(layout.rootLayout)

        window?.setBackgroundDrawableResource(backgroundRes)
        // addView throws if mainView already has a parent, so one view cannot sit in two live
        // dialogs.
        layout.frameContainer.addView(mainView)

        setCancelable(cancelable)

        layout.infoDialogOkBtn.setOnSafeClickListener {
            dismiss()
        }

        val layoutParams = window?.attributes
        layoutParams?.let { attr ->
            height?.let {
                attr.height = it
            }
            val resources = context.resources
            // The width is the screen width minus twice the padding, the same rule InfoDialog
            // uses.
            attr.width = resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.dialog_horizontal_padding) * 2
        }
        window?.attributes = layoutParams
    }
}
