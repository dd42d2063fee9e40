/*
 * Shows a bottom sheet with a checkbox and two buttons and reports which one the user chose. The
 * caller must assign builder and origin, then call showSnswBribeMex. When the fragment is created,
 * onCreate uses builder and origin to build the component that injects the presenter. showNow then
 * runs onCreateView synchronously, so the binding exists before the click listeners are attached.
 * Accepting marks the presenter handled, logs an event for the origin, closes the sheet and passes
 * the checkbox state to the callback. Any other dismissal reaches onDismiss, which logs a cancel
 * only while handled is false.
 */
package app.bribemex

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.binding.CheckboxPanelBinding
import app.di8.FragmentHolder
import app.functional.setOnSafeClickListener
import app.signin.callbacks.Origin
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

/**
 * A {@link BottomSheetDialogFragment} that shows the SNSW terms and privacy links
 * as a bottom sheet
 */
@StabilityInferred(parameters = 0)
class BribeMexFragment : BottomSheetDialogFragment(), BribeMexPresenter.SheetCloser {
    @Inject lateinit var presenter : BribeMexPresenter
    lateinit var origin : Origin
    /**
     * Holds the view references only between onCreateView and onDestroyView, and is null outside
     * that window.
     */
    var binding : CheckboxPanelBinding? = null
    lateinit var builder : BribeMexComponent.Builder

    fun showSnswBribeMex(
        fragmentManager: FragmentManager,
        openSnswLoginWebView: (Boolean) -> Unit
    ) {

        // showNow commits the transaction synchronously, so onCreateView has already filled
        // binding before the binding!! calls below.
        showNow(fragmentManager, "SnswBribeMexFragment")

        binding!!.primaryButton.setOnSafeClickListener {
            val sheetPresenter = presenter
            val isChecked = binding!!.checkBox.isChecked
            // This must be set before close(), because close dismisses the sheet and onDismiss
            // would otherwise log this acceptance as a cancel.
            sheetPresenter.handled = true
            when (sheetPresenter.origin) {
                Origin.TRAVEL_ACTIVITY, Origin.HOME ->
                    sheetPresenter.analyticsComponent.logRenreToAcceptTc()
                Origin.MORE ->
                    sheetPresenter.analyticsComponent.logRenreToAcceptTcMore()
                else -> {}
            }
            sheetPresenter.viewSurface.close()
            // Receives the checkbox state read before closing, for example true when the box was
            // ticked.
            openSnswLoginWebView(isChecked)
        }
        binding!!.secondaryButton.setOnSafeClickListener {
            // Dismissing here leaves handled false, so onDismiss logs a cancel for the origin.
            this.dismiss()
        }
        binding!!.descriptionText.setOnSafeClickListener {
            with(presenter) {
                // Both text views open a dialog with a string resource formatted with no
                // arguments. They differ only in which resource they use.
                val model = resourcesSurface.getString(
                    R.string.bribe_mex_model_show_snsw_bribe_mex,
                    *emptyArray()
                )
                navigationSurface.showDialog(model)
            }
        }
        binding!!.titleText.setOnSafeClickListener {
            with(presenter) {
                val model = resourcesSurface.getString(
                    R.string.bribe_mex_model,
                    *emptyArray()
                )
                navigationSurface.showDialog(model)
            }
        }
        // Each call to show starts with the box unticked.
        binding!!.checkBox.isChecked = false
    }

    override fun close() {
        dismiss()
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        val componentBuilder = builder
        val sheetOrigin = origin
        // builder and origin must be assigned before the fragment is created, or these lateinit
        // reads throw. Injecting before super.onCreate makes presenter available to every later
        // callback.
        componentBuilder.
            viewSurface(this).
            origin(sheetOrigin).
            fragmentHolder(FragmentHolder(this)).
            build().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.view_bribe_mex, container, false)
        // Binds each required view in turn; the first one missing is reported
        var missingId = R.id.accept_and_continue_btn
        val acceptAndContinueBtn = ViewBindings.findChildViewById<Button>(root, R.id.accept_and_continue_btn)
        if (acceptAndContinueBtn != null) {
            missingId = R.id.cancel_btn
            val cancelBtn = ViewBindings.findChildViewById<Button>(root, R.id.cancel_btn)
            if (cancelBtn != null) {
                missingId = R.id.divider
                val divider = ViewBindings.findChildViewById<View>(root, R.id.divider)
                if (divider != null) {
                    missingId = R.id.snsw_checkbox
                    val snswCheckbox = ViewBindings.findChildViewById<CheckBox>(root, R.id.snsw_checkbox)
                    if (snswCheckbox != null) {
                        missingId = R.id.snsw_privacy
                        val snswPrivacy = ViewBindings.findChildViewById<TextView>(root, R.id.snsw_privacy)
                        if (snswPrivacy != null) {
                            missingId = R.id.snsw_terms
                            val snswTerms = ViewBindings.findChildViewById<TextView>(root, R.id.snsw_terms)
                            if (snswTerms != null) {
                                // root is cast to LinearLayout, so the root element of the layout
                                // must be one.
                                binding = CheckboxPanelBinding(
                                    root as LinearLayout,
                                    acceptAndContinueBtn,
                                    cancelBtn,
                                    divider,
                                    snswCheckbox,
                                    snswPrivacy,
                                    snswTerms
                                )
                                return binding!!.root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view is not kept alive.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val sheetPresenter = presenter
        // Dismissal is tracked only when the terms were not accepted
        if (!sheetPresenter.handled) {
            // Origins other than TRAVEL_ACTIVITY, HOME and MORE log nothing, the same as on
            // accept.
            when (sheetPresenter.origin) {
                Origin.TRAVEL_ACTIVITY, Origin.HOME ->
                    sheetPresenter.analyticsComponent.logRenreToCancelTc()
                Origin.MORE ->
                    sheetPresenter.analyticsComponent.logRenreToCancelTcMore()
                else -> {}
            }
        }
    }
}
