package au.com.calvelix.travel.application.presentation.help.feedback.mode

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.solroren.AccessibilityFocusRunnable
import app.solroren.SolroRenOpalListItem
import au.com.calvelix.travel.application.R

/**
 * Asks whether the feedback is about the card service or about the app. The host activity is told
 * which one was picked, and when the dialog closes. The mode chosen before, passed under
 * [EXTRA_PREVIOUSLY_SELECTED_MODE], starts selected.
 */
class SolroRenFragment : DialogFragment(), SolroRenAdapter.ItemSelectionListener {

    /**
     * Implemented by the host activity.
     */
    interface DismissListener {
        fun onOpalServiceHelpSelected()

        fun onOpalAppHelpSelected()

        fun onDismiss()
    }

    /**
     * Names the dialogs shown from the feedback screens.
     */
    class Tag

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val previouslySelectedMode = arguments?.getString(EXTRA_PREVIOUSLY_SELECTED_MODE)
        val items = arrayListOf(
            SolroRenOpalListItem(
                R.drawable.ic_opal_card_outline_24px,
                getString(R.string.solro_ren_card_service_title),
                getString(R.string.solro_ren_card_service_body),
                previouslySelectedMode == MODE_SERVICE
            ),
            SolroRenOpalListItem(
                R.drawable.ic_opal_logo_small,
                getString(R.string.solro_ren_app_title),
                getString(R.string.solro_ren_app_body),
                previouslySelectedMode == MODE_APP
            )
        )
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.adapter = SolroRenAdapter(items, this)
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setTitle(R.string.solro_ren_dialog_title)
        // Screen readers start on the list rather than on the screen behind the dialog.
        view.post(AccessibilityFocusRunnable(this))
    }

    override fun onItemSelected(resourceId: Int) {
        val listener = activity as? DismissListener ?: return
        if (resourceId == R.drawable.ic_opal_card_outline_24px) {
            listener.onOpalServiceHelpSelected()
        } else {
            listener.onOpalAppHelpSelected()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? DismissListener)?.onDismiss()
    }

    companion object {
        const val EXTRA_PREVIOUSLY_SELECTED_MODE = "EXTRA_PREVIOUSLY_SELECTED_MODE"

        private const val MODE_SERVICE = "Opal Service"
        private const val MODE_APP = "Opal App"
    }
}
