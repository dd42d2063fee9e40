/*
 * Hosts a payment card form with card number, expiry and CVV fields, and hands all decisions to a
 * CpcLoginPresenter that it builds by hand in injectDependencies. setupViews inflates the form,
 * adds formatters and autofill hints, and turns off live-region announcements on error views. It
 * also passes each field to bindFormField, which stores a validator in the presenter, adds it to
 * the presenter's validator group and revalidates the field on every text change. Errors are shown
 * on the field's TextInputLayout through ErrorHost. Button, back and up events go to the
 * presenter, which calls back into the View methods here to finish with a result code, open links
 * or start the transactions history screen.
 */
package au.com.calvelix.travel.application.presentation.cpc

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.account.billing.DisabledContextMenuEditText
import au.com.calvelix.travel.application.presentation.cpc.tooltip.CpcTooltipOverlay
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsHistoryActivity

import analytics.AnalyticsTracker

import toolbar.BaseActivity

import cardformat.CardNumberFormatter

import com.google.android.material.textfield.TextInputLayout

import dagger.internal.DoubleCheck

import app.functional.hide
import app.functional.onClick
import app.functional.show
import app.functional.stripFormatting

import helpers.ActivityHelper

import history.TransactionsHistoryPresenter

import interactor.CpcLoginInteractor

import java.util.Objects

import javax.inject.Inject

import draranix.DraraNixField as CpcFieldType
import login.CpcLoginConfig
import login.CpcLoginModule
import login.CpcLoginPresenter
import login.CpcLoginViewFactory
import login.ExpiryDateAccessibilityDelegate
import login.FieldFocusChangeListener

import mvp.BasePresenter

import providers.IndexedFactory

import surface.BackgroundTaskSurface
import surface.DialogSurface
import app.ui.CardView2 as NavigationSurface

import textwatcher.ExpiryDateFormatter

import app.analytics3.AccessibilityAnnouncer as AccessibilityComponent
import ui.ActivityHelperModule
import app.di8.ActivityModule
import ui.AlertHandler
import ui.ContextModule
import ui.InputHandler
import ui.NavigationHandler

import validation.CardNumberValidator
import validation.CvvValidator
import app.validation.ExpiryDateValidator
import validation.FieldValidator

class DraraNixActivity : BaseActivity(), CpcLoginPresenter.View {

    @Inject
    lateinit var presenter: CpcLoginPresenter

    // Builds the presenter and its dependencies by hand from the app component.
    override fun injectDependencies() {
        val appComponent = (application as App).appComponent()
        // Fails fast with a NullPointerException if the application has no component, before any
        // dependency below is read from it.
        Objects.requireNonNull(appComponent)
        ActivityModule(this)
        ContextModule(this)
        val activityHelper = ActivityHelper(this)
        ActivityHelperModule(this, activityHelper)
        // The cast uses as?, so a missing extra or a value of another type gives null, and the
        // screen falls back to NORMAL.
        val screenMode = intent?.extras?.getSerializable("KEY_SCREEN_MODE") as? CpcLoginPresenter.ScreenMode
                ?: CpcLoginPresenter.ScreenMode.NORMAL
        val draraNixModule = CpcLoginModule(this, CpcLoginConfig(screenMode))
        // DoubleCheck.provider memoizes, so later get() calls on either provider return the
        // instance created by the first call.
        val viewProvider = DoubleCheck.provider(CpcLoginViewFactory(draraNixModule))
        val configProvider = DoubleCheck.provider(IndexedFactory(draraNixModule, 1))
        val draraNixView = viewProvider.get()
        // SERIAL_EXECUTOR runs the presenter's background tasks one at a time, in submission
        // order.
        val backgroundTaskSurface = BackgroundTaskSurface(this, AsyncTask.SERIAL_EXECUTOR)
        val inputHandler = InputHandler(this)
        val navigationHandler = NavigationHandler(this, NavigationSurface(this))
        // Shared failure message for every requireNonNull below, so any null dependency from the
        // app component stops construction here.
        val message = "Cannot return null from a non-@Nullable component method"
        val resourcesSurface = Objects.requireNonNull(appComponent.resourcesSurface(), message)
        val interactor = CpcLoginInteractor(
                Objects.requireNonNull(appComponent.apiService(), message),
                Objects.requireNonNull(appComponent.sessionRepository(), message),
                Objects.requireNonNull(appComponent.cardRepository(), message),
                Objects.requireNonNull(appComponent.paymentRepository(), message),
                Objects.requireNonNull(appComponent.sessionManager(), message),
                Objects.requireNonNull(appComponent.accountRepository(), message),
                Objects.requireNonNull(appComponent.tokenRepository(), message),
                Objects.requireNonNull(appComponent.deviceRepository(), message))
        val sessionManager = Objects.requireNonNull(appComponent.sessionManager(), message)
        presenter = CpcLoginPresenter(
                draraNixView,
                backgroundTaskSurface,
                inputHandler,
                navigationHandler,
                resourcesSurface,
                interactor,
                sessionManager,
                AccessibilityComponent(this),
                AlertHandler(this),
                configProvider.get() as CpcLoginConfig,
                DialogSurface(this),
                AnalyticsTracker(this))
    }

    override fun setupViews() {
        // The form must be inflated into layout_content before any findViewById below, or those
        // lookups find no form views.
        layoutInflater.inflate(R.layout.activity_cpc_login, findViewById<ViewGroup>(R.id.layout_content))
        super.setupViews()

        // bindFormField reads the lateinit presenter, so injectDependencies must already have
        // assigned it, or the access throws UninitializedPropertyAccessException.
        findViewById<DisabledContextMenuEditText>(R.id.cpc_login_card_number_et).run {
            addTextChangedListener(CardNumberFormatter())
            bindFormField(this@DraraNixActivity.findViewById(R.id.cpc_login_card_number_container), this, CpcFieldType.CARD_NUMBER)
        }

        findViewById<DisabledContextMenuEditText>(R.id.cpc_login_expiry_date_et).run {
            addTextChangedListener(ExpiryDateFormatter())
            bindFormField(this@DraraNixActivity.findViewById(R.id.cpc_login_expiry_date_container), this, CpcFieldType.EXPIRY)
            setAccessibilityDelegate(ExpiryDateAccessibilityDelegate(this@DraraNixActivity))
        }


        // Sets each field's error view to live region NONE, so a changed error message is not
        // announced automatically by accessibility services as the user types.
        ViewCompat.setAccessibilityLiveRegion(findViewById<TextInputLayout>(R.id.cpc_login_card_number_container)
                .findViewById<View>(R.id.textinput_error), ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE)

        ViewCompat.setAccessibilityLiveRegion(findViewById<TextInputLayout>(R.id.cpc_login_expiry_date_container)
                .findViewById<View>(R.id.textinput_error), ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE)

        ViewCompat.setAccessibilityLiveRegion(findViewById<TextInputLayout>(R.id.cpc_login_cvv_container)
                .findViewById<View>(R.id.textinput_error), ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE)

        findViewById<DisabledContextMenuEditText>(R.id.cpc_login_cvv_et).run {
            bindFormField(this@DraraNixActivity.findViewById(R.id.cpc_login_cvv_container), this, CpcFieldType.CVV)
        }

        // setup AutoFill for Api version 8.0 and beyond.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Autofill hints let autofill services map saved card data onto these three fields.
            findViewById<DisabledContextMenuEditText>(R.id.cpc_login_card_number_et).run {
                setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_NUMBER)
            }
            findViewById<DisabledContextMenuEditText>(R.id.cpc_login_expiry_date_et).run {
                setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DATE)
            }
            findViewById<DisabledContextMenuEditText>(R.id.cpc_login_cvv_et).run {
                setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_SECURITY_CODE)
            }
        }

        // privacy statement link
        findViewById<Button>(R.id.cpc_login_pre_auth_hyperlink).apply {
            onClick {
                presenter.analytics.trackPrivacyLinkClicked()
                // The privacy URL comes from a string resource and opens through the presenter's
                // view rather than being started directly here.
                presenter.view.openUrl(presenter.resourcesSurface.getString(R.string.cpc_privacy_link))
            }
        }

        // main button
        findViewById<Button>(R.id.cpc_login_btn).apply {
            onClick { presenter.onLoginClicked() }
        }

        findViewById<ImageButton>(R.id.cpc_login_cvv_info).onClick {
            // A null positive-button listener still dismisses the dialog, so OK only closes it.
            AlertDialog.Builder(this@DraraNixActivity)
                .setView(R.layout.dialog_cpc_amex_cvv)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }

        findViewById<Button>(R.id.cpc_tips_btn).apply {
            onClick {
                // The tips overlay is a separate activity; hideTipsButton removes this entry point
                // when the presenter asks for it.
                startActivity(Intent(this@DraraNixActivity, CpcTooltipOverlay::class.java))
            }
        }
    }

    /**
     * Creates the validator for the given field type, stores it in the matching presenter field
     * and adds it to validatorGroup. It then attaches a watcher that revalidates on each edit and
     * a focus listener. Calling it twice for one type replaces the presenter field but leaves both
     * validators in the group.
     */
    fun bindFormField(layout: TextInputLayout, editText: EditText, type: CpcFieldType) {
        // Each field gets its own ErrorHost, so a validator's messages appear only on its own
        // TextInputLayout.
        val errorHost = ErrorHost(layout)

        presenter.run {
            when (type) {
                CpcFieldType.CARD_NUMBER -> {
                    val validator = CardNumberValidator(resourcesSurface, errorHost,
                        resourcesSurface.getString(R.string.cpc_login_form_required),
                        resourcesSurface.getString(R.string.cpc_login_form_invalid_card_number))
                    cardNumberValidator = validator
                    validatorGroup.addValidator(validator)
                }
                CpcFieldType.EXPIRY -> {
                    val validator = ExpiryDateValidator(resourcesSurface, errorHost,
                        resourcesSurface.getString(R.string.cpc_login_form_required),
                        resourcesSurface.getString(R.string.cpc_login_form_invalid_exp_date))
                    expiryValidator = validator
                    validatorGroup.addValidator(validator)
                }
                CpcFieldType.CVV -> {
                    val validator = CvvValidator(resourcesSurface, errorHost,
                        resourcesSurface.getString(R.string.cpc_login_form_required),
                        resourcesSurface.getString(R.string.cpc_login_form_invalid_cvv))
                    cvvValidator = validator
                    validatorGroup.addValidator(validator)
                }
            }
        }

        editText.run {
            // Only onTextChanged does work; the before and after callbacks are deliberate no-ops.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun afterTextChanged(editable: Editable?) = Unit
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // Null text becomes an empty string, and surrounding spaces are trimmed before
                    // validation and accessibility text are built.
                    val editContent = charSequence?.trim()?.toString() ?: ""
                    val validator: FieldValidator? = when (type) {
                        CpcFieldType.CARD_NUMBER -> {
                            presenter.cardNumberValidator
                        }
                        CpcFieldType.EXPIRY -> {
                            // The accessibility text depends on how many parts splitExpiryDate
                            // returns. One part is used as is. Two parts fill the expiry format
                            // string in order. Any other count, including zero, uses the generic
                            // expiry description.
                            val expAccessDate = CpcLoginPresenter.splitExpiryDate(editContent)
                            presenter.expiryDateAccessibilityText = when (expAccessDate.size) {
                                1 -> expAccessDate[0]
                                2 -> presenter.resourcesSurface.getString(R.string.accessibility_desc_credit_card_expiry,
                                        expAccessDate[0], expAccessDate[1])
                                else -> presenter.resourcesSurface.getString(R.string.cpc_login_form_exp_date_accessibility)
                            }
                            presenter.expiryValidator
                        }
                        CpcFieldType.CVV -> {
                            presenter.cvvValidator
                        }
                    }
                    // Formatting added by the formatters is stripped, so validators see only the
                    // raw content. A validator that has not been set is skipped by the safe call.
                    validator?.validate(editContent.stripFormatting())
                }
            })
            setOnFocusChangeListener(FieldFocusChangeListener(this@DraraNixActivity, type))
        }
    }

    /**
     * Adapts a TextInputLayout to FieldValidator.Host; clearing sets the error to null, which
     * removes the shown message.
     */
    private class ErrorHost(private val textInputLayout: TextInputLayout) : FieldValidator.Host {

        override fun setErrorMessage(message: CharSequence?) {
            textInputLayout.error = message
        }

        override fun clearError() {
            textInputLayout.error = null
        }
    }

    override fun finishWithCancelled() {
        // The result code is set before finish() so the calling activity receives
        // RESULT_CPC_CANCELLED rather than the default result.
        setResult(RESULT_CPC_CANCELLED)
        finish()
    }

    override fun finishWithDismissed() {
        // Same pattern as finishWithCancelled, but with RESULT_CPC_DISMISSED so the caller can
        // tell the two endings apart.
        setResult(RESULT_CPC_DISMISSED)
        finish()
    }

    override fun providePresenter(): BasePresenter? = presenter

    override fun onBackPressed() {
        // super is not called, so back never finishes the activity by itself; the presenter
        // decides what happens.
        presenter.onBackClicked()
    }

    override fun close() {
        finish()
    }

    override fun openUrl(url: String) {
        // ACTION_VIEW with the parsed URL leaves it to the system to pick a handler, such as a
        // browser.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun showPaymentInfo() {
        findViewById<TextView>(R.id.cpc_login_form_info_tv).apply {
            setText(R.string.cpc_login_form_payment_info)
            // The message text is set before the view is shown, so it never appears with stale or
            // empty text.
            show()
        }
    }

    override fun hideCardTypeIcons() {
        findViewById<TextView>(R.id.cpc_login_form_card_type_tv).hide()
        findViewById<ImageView>(R.id.cpc_login_form_amex_type_iv).hide()
        findViewById<ImageView>(R.id.cpc_login_form_mastercard_type_iv).hide()
        findViewById<ImageView>(R.id.cpc_login_form_visa_type_iv).hide()
    }

    override fun hideTipsButton() {
        findViewById<Button>(R.id.cpc_tips_btn).hide()
    }

    override fun openTransactionsHistory(lastFourDigits: String?, screenMode: TransactionsHistoryPresenter.ScreenMode) {
        // The signed-in flag is always false from this screen; the last four digits may be null.
        val cpcTransactionsHistoryIntent = Intent(this, CpcTransactionsHistoryActivity::class.java)
                .putExtra("EXTRA_LAST_FOUR_DIGITS", lastFourDigits)
                .putExtra("EXTRA_IS_OPAL_CONNECT_USER_SIGNED_IN", false)
                .putExtra("EXTRA_SCREEN_MODE", screenMode)
        BaseActivity.openActivity(this, cpcTransactionsHistoryIntent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up button takes the same presenter path as the system back button.
        return if (item.itemId == android.R.id.home) {
            presenter.onBackClicked()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Lets the presenter change the main button label to a string resource.
     */
    override fun setPayButtonText(@StringRes id: Int) {
        findViewById<Button>(R.id.cpc_login_btn).setText(id)
    }

    companion object {

        /**
         * Result codes read by whichever activity started this one; the two values are distinct so
         * cancel and dismiss can be told apart.
         */
        const val RESULT_CPC_CANCELLED = 99
        const val RESULT_CPC_DISMISSED = 89
    }
}
