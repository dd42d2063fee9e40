/*
 * Dialog fragment that shows a time picker preset from its arguments, with Cancel and OK buttons
 * handled by DismissClickListener and TimePickerConfirmListener. onAttach takes the host context
 * as the TimeSelectionListener when it implements that interface. onStart widens the window to
 * almost the full screen width.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.details

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.feedback.details.DismissClickListener
import app.feedback.details.TimePickerConfirmListener
import app.binding.TimePickerBinding

/**
 * Dialog for picking a time.
 */
class TimePickerDialogFragment : DialogFragment() {

    var listener: TimeSelectionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the context is not a TimeSelectionListener, the assignment is skipped and any
        // listener set earlier stays.
        listener = context as? TimeSelectionListener ?: return
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        // The root is used only for layout parameters, since inflate does not attach to it.
        val root = requireActivity().findViewById<ViewGroup>(R.id.empty_view)
        val binding = TimePickerBinding.inflate(layoutInflater, root, false)
        // getInt returns 0 for a missing key, so an arguments bundle without these keys presets
        // 0:00. Only missing arguments leave the picker's own time.
        val prevSelectedHours = arguments?.getInt("EXTRA_PREVIOUSLY_SELECTED_HOURS")
        val prevSelectedMinutes = arguments?.getInt("EXTRA_PREVIOUSLY_SELECTED_MINUTES")
        if (prevSelectedHours != null && prevSelectedMinutes != null) {
            binding.dialogTimePicker.apply {
                hour = prevSelectedHours
                minute = prevSelectedMinutes
            }
        }
        builder.setView(binding.root)
        builder.setNegativeButton(R.string.button_cancel, DismissClickListener(this))
        builder.setPositiveButton(R.string.button_ok, TimePickerConfirmListener(this, binding.dialogTimePicker))
        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // Screen width minus the margin, e.g. 1080 px minus 96 px gives 984 px. The height wraps
        // its content. This is done in onStart, once the dialog's window exists.
        val dialogWidth = resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.margin_alert_dialog)
        dialog?.window?.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    interface TimeSelectionListener {
        fun onTimeSet(hour: Int, minute: Int)
    }
}
