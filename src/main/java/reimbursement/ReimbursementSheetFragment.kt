/*
 * Shows a bottom sheet for one trip's reimbursement, backed by a presenter that onCreate builds
 * only when resultLauncher was set beforehand. onViewCreated reads the trip's reimbursement status
 * and picks one layout: fare details with a request button, a submitted confirmation, an
 * ineligible panel, or closing. The action objects handed to the show methods are built around
 * that presenter and run when their buttons are pressed.
 */
package reimbursement

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import app.binding.ReimbursementSheetBinding
import app.cpc.reimbursement.ReimbursementIntentContract
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import app.navigation.AppNavigator
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.CpcRegisteredTransactionsHistoryData
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model.ReimbursementStatus
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.moreinfo.CpcReimbursementMoreInfoActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.moreinfo.CpcReimbursementMoreInfoState
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListConfig
import toolbar.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import reimbursement.ReimbursementPresenter.ReimbursementView.FareDetails
import javax.inject.Inject

class ReimbursementSheetFragment :
  BottomSheetDialogFragment(),
  ReimbursementPresenter.ReimbursementView {

  private var _binding: ReimbursementSheetBinding? = null
  /**
   * Non-null only between onCreateView and onDestroyView; reading binding outside that window
   * throws from the !! check.
   */
  private val binding get() = _binding!!

  /**
   * Read lazily on first access, which onCreate makes only when a launcher exists; a missing
   * argument throws IllegalArgumentException then rather than at construction.
   */
  private val transactionConfig: CpcTransactionListConfig by lazy {
    arguments?.getParcelable("EXTRA_CPC_TRANSACTION_LIST_CONFIG") ?: throw IllegalArgumentException(
      "CpcTransactionListConfig was not provided"
    )
  }

  /**
   * Must be assigned before onCreate runs; if it is still null there, no presenter is built and
   * the sheet dismisses itself.
   */
  var resultLauncher: ActivityResultLauncher<ReimbursementIntentContract.Input>? = null

  @Inject
  lateinit var presenter: ReimbursementPresenter

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Without a launcher onCreate built no presenter and the sheet is dismissing itself.
    if (!::presenter.isInitialized) return
    val reimbursementPresenter = presenter
    // The show and close calls below go through the presenter's view surface rather than straight
    // to this fragment.
    val reimbursementView = reimbursementPresenter.viewSurface
    val trip = reimbursementPresenter.trip
    if (trip == null) {
      reimbursementView.close()
    } else {
      val status = trip.reimbursementStatus
      val tripFare = trip.fareDetails
      val strings = reimbursementPresenter.resources
      if (status is ReimbursementStatus.Submitted) {
        // The label gets a space and a second string appended only for off-peak taps, e.g. label
        // "A" becomes "A B" where B is that second string.
        val fareLabel = strings.getString(R.string.reimbursement_sheet_fare_label) +
          (if (tripFare.isOffPeakTap) " " + strings.getString(R.string.reimbursement_sheet_string) else "")
        val fareDetails = FareDetails(
          fareLabel,
          tripFare.baseFare,
          tripFare.discount,
          tripFare.baseFareFullDescription,
          tripFare.discountFullDescription,
          tripFare.netFareFullDescription
        )
        // Here the formatted title, which embeds the submission id, fills the submissionId
        // parameter and the message string becomes the button text; the action opens more info for
        // this status.
        reimbursementView.showRequestConfirmation(
          fareDetails,
          strings.getString(R.string.reimbursement_sheet_title_2, status.submissionId),
          strings.getString(R.string.reimbursement_sheet_message),
          ShowMoreInfoAction(reimbursementPresenter, status)
        )
        // Credit is optional; when absent, showTitledMessage is not called and the credit views
        // are left untouched.
        tripFare.creditApplied?.let {
          reimbursementView.showTitledMessage(it.text, it.accessibilityText)
        }
      } else if (status is ReimbursementStatus.Eligible) {
        val fareLabel = strings.getString(R.string.reimbursement_sheet_fare_label) +
          (if (tripFare.isOffPeakTap) " " + strings.getString(R.string.reimbursement_sheet_string) else "")
        val fareDetails = FareDetails(
          fareLabel,
          tripFare.baseFare,
          tripFare.discount,
          tripFare.baseFareFullDescription,
          tripFare.discountFullDescription,
          tripFare.netFareFullDescription
        )
        reimbursementView.showFareDetailsDialog(
          fareDetails,
          strings.getString(R.string.reimbursement_sheet_title),
          RequestReimbursementAction(reimbursementPresenter, trip, status)
        )
        tripFare.creditApplied?.let {
          reimbursementView.showTitledMessage(it.text, it.accessibilityText)
        }
      } else if (status == ReimbursementStatus.Ineligible) {
        // Ineligible trips get the error panel instead of fare details; Invalid closes, and any
        // other status leaves the sheet as inflated.
        reimbursementView.showMessageAction(ShowReimbursementErrorAction(reimbursementPresenter))
      } else if (status == ReimbursementStatus.Invalid) {
        reimbursementView.close()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // let returns Unit for a present launcher, so the elvis dismiss only runs when resultLauncher
    // is null.
    resultLauncher?.let { launcher ->
      val trip = arguments?.getParcelable<CpcRegisteredTransactionsHistoryData.Trip>("EXTRA_TRIP")
      val config = transactionConfig

      // Both casts throw ClassCastException if the host activity is not a BaseActivity or the
      // application is not App.
      val activityModule = (requireActivity() as BaseActivity).activityModule
      val appComponent = (requireActivity().application as App).appComponent
      presenter = ReimbursementPresenter(
        appComponent.resourceProvider(),
        this,
        appComponent.analyticsComponent(),
        AppNavigator(activityModule.activity),
        trip,
        config,
        launcher
      )
    } ?: dismiss()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    _binding = ReimbursementSheetBinding.inflate(inflater, container, false)

    binding.registeredReimbursementBottomSheetCloseBtn.setOnSafeClickListener {
      dismiss()
    }

    return binding.root
  }

  override fun close() {
    dismiss()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the binding does not hold views after they are destroyed while the fragment
    // instance lives on.
    _binding = null
  }

  override fun showFareDetailsDialog(
    fareDetails: FareDetails,
    buttonText: String,
    onButtonClick: RequestReimbursementAction
  ) {
    with(binding) {
      fareLabel.text = fareDetails.fareLabel
      baseFare.also {
        it.text = fareDetails.baseFare
        it.contentDescription = fareDetails.baseFareContentDesc
      }
      discount.also {
        it.text = fareDetails.discount
        it.contentDescription = fareDetails.discountContentDesc
      }

      actionButton.also {
        it.text = buttonText

        // Runs the request action before dismissing, so the action is invoked while the fragment
        // is still shown.
        it.setOnSafeClickListener {
          onButtonClick()
          dismiss()
        }
      }
    }
  }

  override fun showMessageAction(onButtonClick: ShowReimbursementErrorAction) {
    with(binding) {
      // Swaps the fare details for the ineligible panel; its button runs the action but, unlike
      // the other buttons, does not dismiss the sheet.
      registeredReimbursementFareDetails.hide()
      registeredReimbursementIneligible.show()
      registeredReimbursementIneligibleDescBtn.setOnSafeClickListener {
        onButtonClick()
      }
    }
  }

  override fun showTitledMessage(creditApplied: String, creditAppliedContentDesc: String) {
    with(binding) {
      registeredReimbursementCreditApplied.show()

      creditAppliedValue.apply {
        show()
        text = creditApplied
        contentDescription = creditAppliedContentDesc
      }
    }
  }

  override fun showMoreInfo(state: CpcReimbursementMoreInfoState) {
    val context = requireContext()
    val intent = Intent(context, CpcReimbursementMoreInfoActivity::class.java)
    // The state travels as an extra under the key STATE; the started activity must read the same
    // key.
    intent.putExtra("STATE", state)
    context.startActivity(intent)
  }

  override fun showRequestConfirmation(
    fareDetails: FareDetails,
    submissionId: String,
    buttonText: String,
    onButtonClick: ShowMoreInfoAction
  ) {
    with(binding) {
      fareLabel.text = fareDetails.fareLabel
      baseFare.also {
        it.text = fareDetails.baseFare
        it.contentDescription = fareDetails.baseFareContentDesc
      }
      discount.also {
        it.text = fareDetails.discount
        it.contentDescription = fareDetails.discountContentDesc
      }

      // The submission id view is only made visible on this path; showFareDetailsDialog leaves it
      // as inflated.
      binding.submissionId.apply {
        show()
        text = submissionId
      }

      actionButton.also {
        it.text = buttonText

        // Same click order as the request button: the more-info action runs, then the sheet
        // dismisses.
        it.setOnSafeClickListener {
          onButtonClick()
          dismiss()
        }
      }
    }
  }
}
