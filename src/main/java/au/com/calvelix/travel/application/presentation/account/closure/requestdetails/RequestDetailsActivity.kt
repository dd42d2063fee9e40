/*
 * Hosts the screen where a user asks to close an account, and acts as the presenter's view. The
 * injected presenter holds the state: the validators, the account details and type, and the
 * navigation and analytics helpers. Click handlers read that state and pass work back to the
 * presenter. The view callbacks show or hide parts of the inflated layout. The presenter must be
 * injected before bindViews runs, and the binding field is set only at the end of bindViews.
 */
package au.com.calvelix.travel.application.presentation.account.closure.requestdetails

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.ViewGroup
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.more.casedetails.CaseDetailsActivity
import au.com.calvelix.travel.application.presentation.more.opal.closure.AccountClosureInfoActivity
import account.AccountType
import toolbar.BaseActivity
import databinding.ActivityRequestDetailsBinding
import enquiry.EnquiryRequest
import javax.inject.Inject
import mvp.BasePresenter
import requestdetails.EmailFocusListener
import requestdetails.RequestDetailsPresenter
import ui.EditTextUtils
import ui.InputLayoutUtils
import ui.ViewExtensions
import validation.EmailInputValidator

class RequestDetailsActivity : BaseActivity(), RequestDetailsPresenter.RequestDetailsView
{

    // Set by injectDependencies; bindViews reads it right away, so injection has to come first or
    // the lateinit access throws.
    @Inject lateinit var presenter: RequestDetailsPresenter
    // Assigned as the last step of bindViews, so every view callback below that touches it fails
    // if called earlier.
    private lateinit var binding: ActivityRequestDetailsBinding

    override fun onCreate(bundle: Bundle?)
    {
        super.onCreate(bundle)
        // Loads only the shared base layout; the form itself is inflated into its layout_content
        // container by bindViews.
        setContentView(R.layout.activity_base)
    }

    // Lifecycle //////////////////////////////

    override fun injectDependencies()
    {
        // Builds the component from the App-wide component plus this activity's module, then fills
        // the @Inject fields.
        DaggerRequestDetailsComponent
            .builder()
            .appComponent((application as App).appComponent)
            .activityModule(activityModule)
            .build()
            .inject(this)
    }

    override fun bindViews()
    {
        super.bindViews()
        val viewGroup = findViewById<ViewGroup>(R.id.layout_content)
        // Passing true attaches the form to the base container; this local name shadows the field
        // until it is assigned at the end.
        val binding = ActivityRequestDetailsBinding.inflate(layoutInflater, viewGroup, true)

        // TextInputLayout utilities
        InputLayoutUtils.configure(binding.textInputLayoutEmail)
        val host = InputLayoutUtils.validationHost(binding.textInputLayoutEmail)
        val id = binding.textInputLayoutEmail.id
        // The same validator goes to the presenter for direct use and into formValidator, so
        // submit checks the email together with any other registered validators.
        val emailValidator = EmailInputValidator(host, presenter.resources, true, id)
        presenter.emailValidator = emailValidator
        presenter.formValidator.add(emailValidator)
        binding.textInputLayoutEmail.editText?.let {
            EditTextUtils.setFocusListener(it, EmailFocusListener(this))
        }

        ViewExtensions.onClick(binding.buttonSubmit) {
            val presenter = presenter
            // An invalid form submits nothing; the error is only announced when accessibility is
            // on.
            if (presenter.formValidator.validate())
            {
                val accountDetails = presenter.accountDetails
                // With no account details loaded, a valid submit does nothing at all.
                if (accountDetails != null)
                {
                    val enteredEmail = presenter.view.getEmail()
                    // Fall back to the account's e-mail when none was entered
                    val email = if (enteredEmail.isEmpty()) accountDetails.email else enteredEmail
                    if (presenter.accountType == AccountType.OPAL)
                    {
                        val username = accountDetails.username
                        val accountEmail = accountDetails.email
                        // Already inside the OPAL branch, so this picks the OPAL title.
                        val title = presenter.resources.getString(
                            if (presenter.accountType == AccountType.OPAL)
                                R.string.account_closure_request_to_close_opal_account
                            else
                                R.string.account_closure_request_to_close_opal_connect_account_2
                        )
                        val emailLine = presenter.resources.getString(
                            R.string.account_closure_account_email,
                            accountEmail ?: ""
                        )
                        // A null or empty username falls back to the account email, so the
                        // username line still shows something.
                        val displayName = if (username.isNullOrEmpty()) accountEmail else username
                        // The result is the title, a blank line, the username line, a line break,
                        // then the email line.
                        val description = title + "\n\n" +
                            presenter.resources.getString(R.string.account_closure_account_username, displayName) +
                            "\n" + emailLine
                        val enquiry = EnquiryRequest()
                        enquiry.origin = "Opal App"
                        enquiry.type = "Enquiry"
                        enquiry.isAppRequest = true
                        enquiry.firstName = accountDetails.firstName
                        enquiry.lastName = accountDetails.lastName
                        enquiry.email = email
                        enquiry.description = description
                        // OPAL accounts go through the enquiry path with this text description,
                        // while other types use the dedicated closure request.
                        presenter.submitEnquiry(enquiry)
                    }
                    else
                    {
                        // email can still be null when nothing was typed and the account has no
                        // email, so an empty string is sent instead.
                        presenter.submitClosureRequest(email ?: "")
                    }
                }
            }
            else if (presenter.accessibility.isEnabled())
            {
                presenter.accessibility.announce(
                    presenter.resources.getString(R.string.account_closure_input_form_error)
                )
            }
        }

        // Confirming leads to the not-eligible panel, while declining or being unsure opens the
        // closure info screen; each choice is tracked first.
        ViewExtensions.onClick(binding.accountClosureManualEligibilityCheckContainer.manualCheckButtonConfirm) {
            val presenter = presenter
            presenter.analytics.trackManualCheckConfirmed()
            presenter.view.showNonEligibleContainer()
        }

        ViewExtensions.onClick(binding.accountClosureManualEligibilityCheckContainer.manualCheckButtonDecline) {
            val presenter = presenter
            presenter.analytics.trackManualCheckDeclined()
            presenter.view.openAccountClosureInfo()
        }

        ViewExtensions.onClick(binding.accountClosureManualEligibilityCheckContainer.manualCheckButtonUnsure) {
            val presenter = presenter
            presenter.analytics.trackManualCheckUnsure()
            presenter.view.openAccountClosureInfo()
        }

        ViewExtensions.onClick(binding.accountClosureNonEligibleContainer.buttonOk) {
            // Closes this screen from the not-eligible panel.
            presenter.navigator.close()
        }

        this.binding = binding
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // The toolbar up arrow gets the same handling as the system back press, and returning true
        // consumes the event.
        if (item.itemId == android.R.id.home)
        {
            val presenter = presenter
            // handleBack returning false means the presenter did not deal with it, so the screen
            // closes.
            if (!presenter.backHandler.handleBack())
            {
                presenter.navigator.close()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed()
    {
        val presenter = presenter
        // Does not call super; every back press goes through the presenter's back handler or the
        // navigator.
        if (!presenter.backHandler.handleBack())
        {
            presenter.navigator.close()
        }
    }

    // Lets BaseActivity work with the injected presenter.
    override fun providePresenter(): BasePresenter? = presenter

    // RequestDetailsView //////////////////////////////

    override fun getEmail(): String = binding.editTextEmail.text.toString()

    override fun setEmail(email: String)
    {
        binding.editTextEmail.setText(email)
    }

    override fun showLanteRoBanner()
    {
        // The banner is reset before each setup, so title, body and icon from the other banner
        // variant do not remain.
        binding.opalBanner.reset()
        binding.opalBanner.setIcon(
            R.drawable.ic_transport_connect,
            R.dimen.padding_small,
            R.dimen.padding_small
        )
        binding.opalBanner.setTitleText(R.string.account_closure_opal_connect_banner_title_2)
        binding.opalBanner.setBodyText(R.string.account_closure_opal_connect_banner_body)
        // TYPE_NULL stops the keyboard from editing the field, and turning off touch focus stops
        // users from entering it by tapping.
        binding.editTextEmail.inputType = InputType.TYPE_NULL
        binding.editTextEmail.isFocusableInTouchMode = false
    }

    override fun showOpalBanner()
    {
        binding.opalBanner.reset()
        // Unlike the other banner, only one padding dimension is passed here.
        binding.opalBanner.setIcon(
            R.drawable.ic_opal_logo_small,
            R.dimen.padding_small,
        )
        binding.opalBanner.setTitleText(R.string.account_closure_opal_banner_title)
        binding.opalBanner.setBodyText(R.string.account_closure_opal_banner_body)
    }

    override fun openCaseDetails(caseNumber: String, email: String, accountType: AccountType)
    {
        // CaseDetailsActivity reads these three extras; the key strings have to match on both
        // sides.
        startActivity(
            Intent(this, CaseDetailsActivity::class.java).apply {
                putExtra("CASE_NUMBER_EXTRA", caseNumber)
                putExtra("EMAIL_ADDRESS_EXTRA", email)
                putExtra("ACCOUNT_TYPE_EXTRA", accountType)
            }
        )
    }

    override fun showManualEligibilityCheck()
    {
        ViewExtensions.show(binding.accountClosureManualEligibilityCheckContainer.root)
    }

    override fun showNonEligibleContainer()
    {
        // Swaps the manual check panel for the not-eligible panel, and makes links in its text
        // clickable.
        ViewExtensions.hide(binding.accountClosureManualEligibilityCheckContainer.root)
        ViewExtensions.show(binding.accountClosureNonEligibleContainer.root)
        ViewExtensions.enableLinks(binding.accountClosureNonEligibleContainer.infoText)
    }

    override fun showContactInfo()
    {
        ViewExtensions.show(binding.contactInfoContainer)
    }

    override fun showInfoBox()
    {
        ViewExtensions.show(binding.requestDetailsInfoBoxSubview.root)
    }

    override fun hideInfoBox()
    {
        ViewExtensions.hide(binding.requestDetailsInfoBoxSubview.root)
    }

    override fun openAccountClosureInfo()
    {
        // Always passes AccountType.OPAL, whatever type the presenter holds.
        startActivity(
            Intent(
                this,
                AccountClosureInfoActivity::class.java
            ).putExtra("ACCOUNT_TYPE_EXTRA", AccountType.OPAL)
        )
    }
}
