/*
 * Serves two unrelated roles around one untyped target. As an error consumer, the target must be a
 * CardTopUpViewModel; it ends loading, restores the title and picks a dialog or report by error
 * type. As a toolbar listener, the target must be an AnnotationFragment, and the save, cancel and
 * undo items act on its annotation view. A target of the wrong type fails with ClassCastException
 * at the first cast.
 */
package app.topup.card

import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.common.base.Preconditions as Conditions
import app.error.BusinessErrorException
import app.error.OtpException
import app.onboarding.handlers.DelayedTaskRunnable
import app.functions.Consumer2
import com.lorrovia.sdk.ixrarex.screenshot.annotation.view.UbAnnotationCanvasView
import org.json.JSONObject
import ui.annotation.AnnotationFragment
import ui.annotation.PluginExitAction
import ui.annotation.Selectable
import ui.drawing.ToggleControl
import ui.telemetry.Telemetry
import ui.telemetry.TelemetryEvent
import java.io.File
import java.io.FileOutputStream

class FeedbackToolbarHandler(val onMenuItemClickListener: Any) : Consumer2<Any>, Toolbar.OnMenuItemClickListener {

    /**
     * Loading is hidden and the title restored before any error UI appears.
     */
    override fun accept(throwable: Any) {
        val error = throwable as Throwable
        val cardTopUpViewModel = onMenuItemClickListener as CardTopUpViewModel
        cardTopUpViewModel.loadingController.hideLoading()
        // The title resource is chosen by the current mode. A zero entry makes checkState throw
        // IllegalStateException, so no dialog is shown.
        val i = CardTopUpViewModel.MODE_TITLE_IDS[cardTopUpViewModel.mode].toInt()
        Conditions.checkState(i != 0)
        val stringProvider = cardTopUpViewModel.stringProvider
        val text = stringProvider.getText(i)
        cardTopUpViewModel.view.setTitle(text)
        if (error is OtpException) {
            cardTopUpViewModel.promptController.showDialog(
                stringProvider.getText(R.string.otp_expired_dialog_title),
                stringProvider.getText(R.string.error_general_error_description)
            )
        } else if (error is BusinessErrorException) {
            cardTopUpViewModel.promptController.showDialog(
                stringProvider.getText(R.string.air_pass_error_title),
                stringProvider.getText(R.string.feedback_toolbar_outage)
            )
        } else {
            // Errors of neither special type go to the error reporter, which is also given a
            // DelayedTaskRunnable bound to the view model.
            cardTopUpViewModel.errorReporter.reportError(
                error,
                DelayedTaskRunnable(cardTopUpViewModel, 1)
            )
        }
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val eVar = onMenuItemClickListener as AnnotationFragment
        if (menuItem.itemId == R.id.lorrovia_save) {
            val gVar = eVar.presenter
            val requireContext = eVar.requireActivity()
            // getExternalFilesDir can return null. The File then has no parent, the write below is
            // skipped, and the listener still receives a Uri for the unwritten file.
            val file = File(
                requireContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "lorrovia_screenshot.jpg"
            )
            val preview = eVar.annotationView.bitmapFromPreview
            val behaviorBuilder = eVar.annotationView.behaviorBuilder
            val imageType = gVar.imageType.getValue()
            val properties = behaviorBuilder.properties
            // Telemetry is sent before the image is written, with image_type set to
            // JSONObject.NULL when no value is present.
            properties.put("image_type", imageType ?: JSONObject.NULL)
            Telemetry.submit(
                TelemetryEvent.CLIENT_BEHAVIOR,
                JSONObject().put(behaviorBuilder.event.key(), properties)
            )
            if (file.parentFile != null) {
                // use closes the stream even if compress throws. Quality 100 is the top of the
                // 0–100 JPEG range.
                FileOutputStream(file).use {
                    preview.compress(Bitmap.CompressFormat.JPEG, 100, it)
                    it.flush()
                }
            }
            val hVar = gVar.listener
            if (hVar != null) {
                hVar.onImageSaved(Uri.fromFile(file))
            }
            // Only save reports the click as handled; cancel and undo fall through to false.
            return true
        } else if (menuItem.itemId == R.id.lorrovia_cancel) {
            // If the current plugin holds a draft, a ToggleControl for it is placed at the
            // preview's top-left plus the draft's a and b values. The plugin is then removed,
            // reset and cleared whether or not a draft existed.
            val uMCustomizationParams = eVar.annotationView
            val context = eVar.requireContext()
            val plugin = uMCustomizationParams.currentAnnotationPlugin
            if (plugin != null) {
                val draft = plugin.getDraft()
                if (draft != null) {
                    val rect = uMCustomizationParams.imagePreviewBounds
                    val toggleControl = ToggleControl(context, draft)
                    toggleControl.layoutParams = UbAnnotationCanvasView.a_2(
                        rect.left + draft.a.toInt(),
                        rect.top + draft.b.toInt(),
                        3
                    )
                    val current = uMCustomizationParams.currentAnnotationPlugin
                    if (current is Selectable) {
                        // The tag carries the label only when the current plugin is Selectable.
                        toggleControl.tag = (current as Selectable).getLabel()
                    }
                    uMCustomizationParams.mainDrawingView.addView(toggleControl)
                }
            }
            // Safe calls make these steps no-ops when no plugin is active, but refresh always
            // runs.
            uMCustomizationParams.mainDrawingView.removeView(uMCustomizationParams.currentAnnotationPlugin?.view)
            uMCustomizationParams.currentAnnotationPlugin?.reset()
            uMCustomizationParams.currentAnnotationPlugin = null
            uMCustomizationParams.refresh()
        } else if (menuItem.itemId == R.id.lorrovia_undo) {
            val selectable = eVar.annotationView
            // The plugin is re-activated only when its state is that exact DONE_AND_UNDO instance.
            if (selectable.currentAnnotationPlugin?.getState() === PluginExitAction.DONE_AND_UNDO) {
                selectable.currentAnnotationPlugin?.activate()
            }
        }
        return false
    }
}
