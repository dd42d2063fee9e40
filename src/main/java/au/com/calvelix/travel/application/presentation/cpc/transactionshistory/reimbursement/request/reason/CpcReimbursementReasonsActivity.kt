/*
 * Runs the screen where a user picks a reimbursement reason for a card transaction, writes an
 * optional description and ticks an acknowledgement box before going on. The activity serves as
 * the presenter's view. The presenter and its stateHolder come from a lazily built component, and
 * most callbacks read or write that stateHolder's selectedReason and reasonDescription. The Next
 * button checks the reason first, then the acknowledgement box, then digit runs in the
 * description, and each failure shows its error and scrolls to it. Back and home close the screen
 * only when presenter.view.isReasonSelected() is false, which this class answers from progress bar
 * visibility.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.reason

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.binding.FeedbackFormBinding3
import app.cpc.reimbursement2.CpcReimbursementReasonsComponent
import app.cpc.reimbursement2.ReasonsCheckedListener
import app.cpc.reimbursement2.ReasonsClickListener
import app.cpc.reimbursement2.ScrollToRectRunnable
import app.di.CpcReimbursementReasonsComponentImpl
import app.format.ValidatorGroup
import app.functional.hide
import app.functional.postAction
import app.functional.setImageResourceOrHide
import app.functional.setOnSafeClickListener
import app.functional.setOptionalText
import app.functional.setVisibleOrGone
import app.functional.show
import mvp.BasePresenter
import app.session.ActionBarHost
import app.ui.DialogFactory
import app.util.googleDocsViewerUrl
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.common.views.RadioGroupWithErrorView
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListConfig
import au.com.calvelix.travel.application.presentation.help.feedback.details.CharacterCountEditTextView
import javax.inject.Inject
import reimbursement.model.CpcReimbursementReason as Reason
import toolbar.BaseActivity

class CpcReimbursementReasonsActivity : BaseActivity(), ActionBarHost, ReimbursementReasonPresenter.ReasonView {

    @Inject
    lateinit var presenter: CpcReimbursementReasonsPresenter

    /**
     * Built on first read, from injectDependencies. Building it reads cpcTransactionListConfig, so
     * a missing intent extra fails here with IllegalArgumentException.
     */
    private val reimbursementComponent: CpcReimbursementReasonsComponent by lazy {
        val appComponent = (application as App).createComponent(null)
        CpcReimbursementReasonsComponentImpl(
            appComponent.rootComponent,
            appComponent.parentComponent,
            activityModule,
            this@CpcReimbursementReasonsActivity,
            ValidatorGroup(),
            cpcTransactionListConfig
        )
    }
    /**
     * Read once from the intent extras with no default, so launching without
     * EXTRA_CPC_TRANSACTION_LIST_CONFIG throws on first use.
     */
    private val cpcTransactionListConfig: CpcTransactionListConfig by lazy {
        intent.extras?.getParcelable<CpcTransactionListConfig>("EXTRA_CPC_TRANSACTION_LIST_CONFIG")
            ?: throw IllegalArgumentException("CpcTransactionListConfig was not provided")
    }

    /**
     * Unchecked cast that treats the layout's radioGroup as holding Reason items; a wrong element
     * type would only surface when an item is used.
     */
    @Suppress("UNCHECKED_CAST")
    private val radioGroupLazy by lazy {
        binding.radioGroup as RadioGroupWithErrorView<Reason>
    }

    /**
     * Assigned in bindViews; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: FeedbackFormBinding3

    /** The injected presenter; fails when called before injectDependencies. */
    fun requirePresenter(): CpcReimbursementReasonsPresenter = presenter

    /**
     * Sets up the description field with the given starting text and a length limit from
     * resources. Every edit is copied into stateHolder.reasonDescription, which the Next button
     * later checks for digit runs.
     */
    override fun setReasonText(config: String?) {
        binding.characterCountInput.setup(
            initialText = config,
            hint = resources.getString(R.string.feedback_describe_your_feedback),
            inputLimit = resources.getInteger(R.integer.cpc_reimbursement_reason_max_length),
            textSize = resources.getDimension(R.dimen.text_large_2),
            listener = object : CharacterCountEditTextView.TextChangeListener {
                override fun onTextChanged(text: String?) {
                    presenter.stateHolder.reasonDescription.set(text)
                }
            },
            characterCountColor = R.color.theme_grey_600
        )
    }

    /**
     * Only changes the accessibility description of titleText; nothing visible changes.
     */
    override fun showErrorMessage(contentDescription: String) {
        binding.titleText.contentDescription = contentDescription
    }

    /**
     * Answers from progress bar visibility, not from the radio group; back and home use it to keep
     * the screen open while progress is shown.
     */
    override fun isReasonSelected(): Boolean {
        return binding.cpcReimbursementProgressBar.visibility == View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.cpc_reimbursement_reason_activity)
    }

    override fun getPresenterAsState(): BasePresenter {
        return presenter
    }

    /**
     * Shows the progress bar, so isReasonSelected returns true from here until hideProgress runs.
     */
    override fun hideKeyboard() {
        binding.cpcReimbursementProgressBar.show()
    }

    override fun showConfig(config: CpcRequestReimbursementStateHolder.CpcReimbursementConfig) {
        binding.apply {
            hintText.text = config.date
            cpcReimbursementTripMot.setImageResourceOrHide(config.transportModeResId)
            // The arrow between the times appears only when both are non-blank; for example,
            // startTime "09:05" with endTime null hides it.
            val isModeTapOffOn = !config.startTime.isNullOrBlank() && !config.endTime.isNullOrBlank()
            cpcReimbursementTripTriangle.setVisibleOrGone(isModeTapOffOn)
            cpcReimbursementTripStartTime.setOptionalText(config.startTime)
            cpcReimbursementTripEndTime.setOptionalText(config.endTime)
            countText.text = config.fare
            footerLayout.contentDescription = config.contentDesc
        }
    }

    override fun injectDependencies() {
        reimbursementComponent.inject(this)
    }

    override fun bindViews() {
        // Inflated into processing_container of the layout set in onCreate, and assigned before
        // super.bindViews() runs and before any listener below captures it.
        binding = FeedbackFormBinding3.inflate(layoutInflater, findViewById<ViewGroup>(R.id.processing_container), true)

        super.bindViews()

        binding.apply {
            cpcReimbursementNextBtn.setOnSafeClickListener {
                val stateHolder = presenter.stateHolder
                val selectedReason = stateHolder.selectedReason.get()
                // The branches below work through presenter.view to show errors and scroll to
                // them.
                val view = presenter.view
                // First check: with no reason picked, the error goes on the radio group. The
                // message is then either announced for accessibility users or the reasons title is
                // scrolled into view.
                if (selectedReason == null) {
                    val resourceProvider = presenter.resourceProvider
                    val error = resourceProvider.getString(R.string.cpc_reimbursement_reasons_error)
                    view.showSubtitle(error)
                    val accessibility = presenter.accessibility
                    if (accessibility.isEnabled()) {
                        accessibility.announce(resourceProvider.getText(R.string.cpc_reimbursement_reasons_bind_views))
                    } else {
                        view.showReasonPicker()
                    }
                } else if (!view.hasConnectionState()) {
                    view.showDatePicker()
                    view.hideLoading()
                } else {
                    // All checks passed, so the acknowledgement error is removed before the
                    // description check.
                    view.clearSelection()
                    // A description that was never edited is null and becomes an empty string,
                    // which never matches.
                    val description = stateHolder.reasonDescription.get() ?: ""
                    val proceedAction = ProceedAction(presenter)
                    val editAction = EditAction(presenter)
                    // The pattern matches four or more digits in a row, or two-digit pairs and
                    // three-digit triples split by whitespace. For example, "1234", "12 34" and
                    // "123 456" match. The lookarounds reject "123 45", because the "23" in "23
                    // 45" has a digit before it.
                    val sensitiveInfoCheck = presenter.sensitiveInfoCheck
                    // Ask for confirmation when the description contains digit sequences
                    if (!Regex("(?<!\\d)(\\d{4,}|\\d{2}\\s+\\d{2}|\\d{3}\\s+\\d{3})(?!\\d)").containsMatchIn(description)) {
                        // No digit run, so the flow continues at once.
                        proceedAction.invoke()
                    } else {
                        // Digit run found: a dialog built from these string resources is shown,
                        // with editAction passed to it.
                        DialogFactory.show(
                            sensitiveInfoCheck.host,
                            R.string.cpc_reimbursement_reasons_show_2,
                            R.string.cpc_reimbursement_reasons_show_3,
                            R.string.cpc_reimbursement_reasons_bind_views_bind_views,
                            editAction,
                            null,
                            null,
                            false,
                            null,
                            176
                        )
                    }
                }
            }

            agreeCheckBox.setOnCheckedChangeListener(ReasonsCheckedListener(this@CpcReimbursementReasonsActivity))

            titleText.setOnClickListener(ReasonsClickListener(this@CpcReimbursementReasonsActivity))

            // Both links wrap a document URL from string resources with googleDocsViewerUrl and
            // open it through the presenter's navigator.
            cpcReimbursementContactDetailsTncLink.setOnSafeClickListener {
                val url = presenter.resourceProvider.getString(R.string.cpc_reimbursement_reason_google_docs_transportcard_tc)
                presenter.navigator.openUrl(googleDocsViewerUrl(url))
            }

            cpcReimbursementContactDetailsPrivacyLink.setOnSafeClickListener {
                val url = presenter.resourceProvider.getString(R.string.cpc_reimbursement_reason_google_docs_opal_privacy_statement)
                presenter.navigator.openUrl(googleDocsViewerUrl(url))
            }
        }

    }

    /**
     * Moves focus to the description input, then calls postAction on its inner edit text.
     */
    override fun showProgress() {
        binding.characterCountInput.apply {
            val bindingEditText = binding.characterCountEditText
            requestFocus()
            bindingEditText.postAction()
        }
    }

    override fun hideProgress() {
        binding.cpcReimbursementProgressBar.hide()
    }

    /**
     * Scrolls the acknowledgement layout into view; the Next button calls this right after
     * showDatePicker marks that layout.
     */
    override fun hideLoading() {
        requestVisibleRect(binding.cpcReimbursementContactDetailsAcknowledgementLayout)
    }

    override fun refreshList() {
        binding.cpcReimbursementContainer.show()
    }

    /**
     * Puts the error on the reasons radio group; showEmptyState calls clear() on the same group
     * after each pick.
     */
    override fun showSubtitle(error: String) {
        radioGroupLazy.showError(error)
    }

    override fun showReasonPicker() {
        requestVisibleRect(binding.cpcReimbursementReasonsTitle)
    }

    override fun showEmptyState() {
        radioGroupLazy.clear()
    }

    /**
     * Restores the acknowledgement layout's plain border and hides its error text, reversing
     * showDatePicker.
     */
    override fun clearSelection() {
        binding.cpcReimbursementContactDetailsAcknowledgementLayout.setBackgroundResource(R.drawable.cpc_reimbursement_reason_options_layout_border)
        binding.cpcReimbursementContactDetailsAcknowledgementTextError.hide()
    }

    override fun clearFieldErrors() {
        binding.cpcReimbursementContainer.hide()
    }

    override fun showDatePicker() {
        binding.cpcReimbursementContactDetailsAcknowledgementLayout.setBackgroundResource(R.drawable.cpc_reimbursement_reason_options_layout_background)
        binding.cpcReimbursementContactDetailsAcknowledgementTextError.show()
    }

    override fun showTransactions(reasons: List<Reason>, selected: Reason?) {
        // Labels each item with its reason text. A pick is stored in stateHolder.selectedReason,
        // which the Next button reads, and then showEmptyState calls clear() on the group.
        radioGroupLazy.setItems(reasons, selected, { it.reason }, null, null, null) { selectedItem ->
            presenter.stateHolder.selectedReason.set(selectedItem)
            presenter.view.showEmptyState()
        }
    }

    /**
     * True when the acknowledgement box is ticked; the Next button stops with an error when this
     * is false.
     */
    override fun hasConnectionState(): Boolean {
        return binding.agreeCheckBox.isChecked
    }

    /**
     * Does not call super, so the default back action never runs. The screen closes only through
     * view.close(), and only while the progress bar is hidden.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val view = presenter.view
        if (!view.isReasonSelected()) {
            view.close()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow follows the same rule as back and always reports the event as
            // handled.
            android.R.id.home -> {
                val view = presenter.view
                if (!view.isReasonSelected()) {
                    view.close()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        /**
         * The rectangle spans the view's own bounds in its own coordinates, and it is empty if the
         * view has not been laid out yet. The scroll runs in a later main-thread message rather
         * than inside the calling click handler.
         */
        private fun requestVisibleRect(errorText: View) {
            val rectangle =
                Rect(0, 0, errorText.width, errorText.height)
            Handler(Looper.getMainLooper()).post(ScrollToRectRunnable(errorText, rectangle))
        }
    }
}
