/*
 * Presents a trip's reimbursement status in a bottom sheet and passes its button clicks to actions
 * built by ReimbursementPresenter. onCreate builds the presenter from the fragment arguments, the
 * app component and resultLauncher. onCreateView inflates the binding, and onViewCreated asks the
 * presenter to load. The presenter then calls back into updateContent, close or openMoreInfo. The
 * binding exists only between onCreateView and onDestroyView, so callbacks that touch it must run
 * inside that window.
 */
package app.reimbursement

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import app.binding.ReimbursementBottomSheetBinding
import app.cpc.reimbursement.ReimbursementIntentContract
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.setOptionalText
import app.functional.setVisibleOrGone
import app.functional.show
import app.navigation.AppNavigator
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcTransactionsHistoryData
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.moreinfo.CpcReimbursementMoreInfoActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.moreinfo.CpcReimbursementMoreInfoState
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListConfig
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import toolbar.BaseActivity

/**
 * Bottom sheet showing the reimbursement status of a trip.
 */
class ReimbursementBottomSheet : ReimbursementPresenter.ReimbursementSheetView, BottomSheetDialogFragment() {

    @Inject
    lateinit var presenter: ReimbursementPresenter

    /**
     * Must be set before onCreate runs; if it is still null there, no presenter is built and the
     * sheet dismisses itself.
     */
    var resultLauncher: ActivityResultLauncher<ReimbursementIntentContract.Input>? = null

    /**
     * Read lazily on first use in onCreate; missing arguments or a missing entry throw
     * IllegalArgumentException rather than yielding null.
     */
    private val cpcTransactionListConfig by lazy {
        arguments?.getParcelable<CpcTransactionListConfig>(EXTRA_CPC_TRANSACTION_LIST_CONFIG)
            ?: throw IllegalArgumentException("CpcTransactionListConfig was not provided")
    }

    private var binding: ReimbursementBottomSheetBinding? = null

    override fun updateContent(
        iconVisible: Boolean,
        description: String?,
        titleContentDescription: String?,
        linkText: String?,
        linkAction: DeferredAction?,
        buttonText: String?,
        buttonAction: (() -> Unit)?
    ) {
        // The non-null assertion relies on this call coming from loadForm in onViewCreated, after
        // onCreateView has set the binding.
        binding!!.apply {
            reimbursementBottomSheetDescIcon.setVisibleOrGone(iconVisible)
            reimbursementBottomSheetDesc.setOptionalText(description)

            with(primaryButton) {
                // The primary button appears only when both a label and an action are given; if
                // either is null the button is hidden.
                if (linkText != null && linkAction != null) {
                    setText(linkText)
                    setOnSafeClickListener { linkAction() }
                    show()
                } else hide()
            }

            secondaryButton.setOptionalText(buttonText)
            // The action runs before dismiss, so it still executes while the sheet is showing.
            buttonAction?.let { action ->
                secondaryButton.setOnSafeClickListener {
                    action()
                    dismiss()
                }
            }
            reimbursementBottomSheetDesc.contentDescription = titleContentDescription
            reimbursementBottomSheetCloseBtn.contentDescription = getString(R.string.desc_reimbursement_sheet_menu_button)
        }
    }

    override fun close() {
        dismiss()
    }

    override fun openMoreInfo(state: CpcReimbursementMoreInfoState) {
        val context = requireContext()
        val intent = Intent(context, CpcReimbursementMoreInfoActivity::class.java)
        // Started with the fragment's context rather than resultLauncher, so no result comes back
        // to this sheet.
        intent.putExtra("STATE", state)
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null launcher dismisses instead of building a presenter. A missing trip is still let
        // through, and loadForm handles it later by closing the sheet.
        resultLauncher?.let { result ->
            val trip = arguments?.getParcelable<CpcTransactionsHistoryData.CompleteTrip>(EXTRA_TRIP)
            val config = cpcTransactionListConfig
            val activityModule = (requireActivity() as BaseActivity).activityModule
            val appComponent = (requireActivity().application as App).appComponent
            val resourceProvider = appComponent.androidResourceProvider
            // checkNotNull throws IllegalStateException when the app component has no analytics
            // component.
            val analyticsComponent = checkNotNull(appComponent.analyticsComponent)
            presenter = ReimbursementPresenter(
                this,
                resourceProvider,
                analyticsComponent,
                AppNavigator(activityModule.activity),
                trip,
                config,
                result
            )
        } ?: dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReimbursementBottomSheetBinding.inflate(inflater, container, false)
        binding?.reimbursementBottomSheetCloseBtn?.setOnSafeClickListener {
            dismiss()
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to avoid holding the
        // destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This check covers the case where onCreate dismissed without building a presenter.
        if (::presenter.isInitialized) presenter.loadForm()
    }

    companion object {
        /**
         * Argument keys that whoever creates the sheet must use for the trip and the list config.
         */
        const val EXTRA_TRIP = "EXTRA_TRIP"
        const val EXTRA_CPC_TRANSACTION_LIST_CONFIG = "EXTRA_CPC_TRANSACTION_LIST_CONFIG"
    }
}
