/*
 * Backs a card top-up form through data binding. onCreate reads a mode from 1 to 4 from its
 * arguments and sets the toolbar title. Mode 1 also prefills the form by fetching stored card
 * details in the background. Four validators, grouped in validationRules, report errors into
 * observable fields and decide submitEnabled through updateSubmitEnabled. submitPayment converts
 * the field values into a CreditCard and runs the save task. Every subscription is held in
 * disposables, and onDestroy disposes them.
 */
package app.topup.card

import android.os.Bundle
import android.util.SparseIntArray
import androidx.annotation.UiThread
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.contracts.ErrorReporter
import app.contracts.LocationTracker as LoadingController
import app.contracts.DialogPresenter as PromptController
import app.contracts.ToolbarController
import app.billing.BillingRepositoryProvider
import app.billing.RouteSearchSource
import app.format.CardNumberFormat
import app.format.ExpiryDateFormat
import app.format.ObservableModel
import app.format.ObservablePair
import app.format.ObservableValue
import app.format.ValidatorGroup
import app.navigation.ActivityProvider
import app.navigation.AppNavigator
import app.navigation.FragmentTaskDispatcher
import app.tasks.JourneyTask
import app.tasks.SaveCreditCardTask
import app.ui.LoadingView
import app.ui.CardView2 as Navigator
import app.ui.AppComponents as RequestDispatcher
import app.ui.ResourceProvider
import app.validation.ExpiryDateValidator
import app.validation.LengthValidator
import app.validation.ObservableErrorListener
import app.validation.PasscodeValidator
import app.validation.RequiredValidator
import app.validation.Validator
import au.com.calvelix.travel.application.domain.models.CreditCard
import au.com.calvelix.travel.application.domain.models.ExpiryDate
import au.com.calvelix.travel.application.domain.models.LorvaRio
import com.google.common.base.Preconditions
import com.google.common.base.Splitter
import com.google.common.base.Verify
import disposables.CompositeDisposable
import java.math.BigDecimal
import javax.inject.Inject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable as Disposable2
import mvp.Presenter
import reactive.Observable2
import schedulers.SchedulerPool as Schedulers
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ErrorPresenter
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController as ToolbarPresenter
import app.contracts.AccessibilityHelper

@UiThread
class CardTopUpViewModel @Inject constructor(
    requestDispatcher: FragmentTaskDispatcher,
    view: ToolbarPresenter,
    loadingController: LoadingOverlay,
    errorReporter: ErrorPresenter,
    appNavigator: AppNavigator,
    @JvmField val stringProvider: ResourceProvider,
    progressIndicator: ActivityProvider,
    promptController: PromptController,
    val billingRepositoryProvider: BillingRepositoryProvider,
    val messenger: AnalyticsComponent,
    accessibilityHelper: AccessibilityAnnouncer,
    @JvmField val cardLookup: RouteSearchSource
) : BaseObservable(), Presenter {

    companion object {
        /**
         * Used by parseExpiry to cut typed expiry text at each '/'.
         */
        val SLASH_SPLITTER = Splitter.on('/')
        /**
         * Maps mode to title: modes 1 and 2 share one title, modes 3 and 4 another.
         * SparseIntArray.get returns 0 for an absent key, which onCreate rejects.
         */
        val MODE_TITLE_IDS = SparseIntArray(4)

        init {
            MODE_TITLE_IDS.append(1, R.string.add_credit_card_title)
            MODE_TITLE_IDS.append(2, R.string.add_credit_card_title)
            MODE_TITLE_IDS.append(3, R.string.payment_options_title)
            MODE_TITLE_IDS.append(4, R.string.payment_options_title)
        }
    }

    /**
     * Stays 0 until onCreate stores the validated mode 1 to 4.
     */
    @JvmField var mode = 0
    /**
     * Guard flags for clearCardNumber and clearExpiry. Only code here sets them, and only to true,
     * so each clear runs at most once per instance.
     */
    var cardNumberCleared = false
    var expiryCleared = false
    var amountEntered = false
    var amountCleared = false
    var expiryEntered = false
    var expiryText: CharSequence? = null
    var lorvaRio: LorvaRio? = null
    var topUpAmount: BigDecimal? = null

    @JvmField val cardNumberEmpty = ObservableBoolean(false)
    @JvmField val cardNumber = ObservableField<CharSequence>()
    @JvmField val cardNumberError = ObservableField<CharSequence>()
    @JvmField val cardholderName = ObservableField<CharSequence>()
    @JvmField val cardNumberHasError = ObservableBoolean(false)
    @JvmField val cardNumberValid = ObservableBoolean(true)

    @JvmField val expiryMonth = ObservableField<CharSequence>()
    @JvmField val expiryYear = ObservableField<CharSequence>()
    @JvmField val cvvLength = ObservableField<Int>(2)
    @JvmField val cvvText = ObservableField<CharSequence>()

    val formValidator = ObservableModel()
    @JvmField val errorMessages = ObservableValue<String>()
    @JvmField val submitEnabled = ObservableBoolean(false)
    @JvmField val inProgress = ObservableBoolean(false)
    val cardResults = ObservablePair<CreditCard, Boolean>()

    @JvmField val cardNumberRules = CardNumberFormat()
    @JvmField val expiryRules = ExpiryDateFormat()
    val validationRules = ValidatorGroup()
    @JvmField var autoFill = false
    @JvmField var validateOnInput = true
    val disposables = CompositeDisposable()

    /**
     * onPreBind marks a binding pass as running and lets it proceed by returning true; onBound
     * clears the mark, so rebinding is true only between the two callbacks.
     */
    val rebindCallback: OnRebindCallback<ViewDataBinding> = object : OnRebindCallback<ViewDataBinding>() {
        override fun onBound(binding: ViewDataBinding) {
            rebinding = false
        }

        override fun onPreBind(binding: ViewDataBinding): Boolean {
            rebinding = true
            return true
        }
    }

    @JvmField var rebinding = false

    val requestDispatcher: RequestDispatcher = requestDispatcher
    val view: ToolbarController = view
    @JvmField val loadingController: LoadingController = loadingController
    @JvmField val errorReporter: ErrorReporter = errorReporter
    val appNavigator: Navigator = appNavigator
    val progressIndicator: LoadingView = progressIndicator
    val promptController: PromptController = promptController
    val accessibilityHelper: AccessibilityHelper = accessibilityHelper

    @JvmField val cardNumberField: PasscodeValidator
    @JvmField val expiryField: RequiredValidator
    @JvmField val cvvField: ExpiryDateValidator
    @JvmField val nameField: LengthValidator

    /**
     * CardNumberListener updates three card-number observables together. The other validators
     * write their error into the field they are given. Adding all four to validationRules makes
     * them part of the allValid check in updateSubmitEnabled.
     */
    init {
        cardNumberField = PasscodeValidator(stringProvider, CardNumberListener())
        expiryField = RequiredValidator(stringProvider, ObservableErrorListener(expiryMonth))
        cvvField = ExpiryDateValidator(stringProvider, ObservableErrorListener(expiryYear))
        nameField = LengthValidator(stringProvider, ObservableErrorListener(cvvText))
        validationRules.addValidator(cardNumberField)
        validationRules.addValidator(expiryField)
        validationRules.addValidator(cvvField)
        validationRules.addValidator(nameField)
    }

    fun updateSubmitEnabled() {
        // Both must hold: with every validator valid but validateOnInput false, submit stays
        // disabled.
        val isValid = validationRules.allValid() && validateOnInput
        submitEnabled.set(isValid)
    }

    fun clearCardNumber() {
        if (!cardNumberCleared) {
            cardNumberCleared = true
            cardNumberField.setValue("")
            notifyPropertyChanged(7)
            cardNumberEmpty.set(false)
            cardNumber.set("")
            cardholderName.set("")
        }
    }

    fun clearExpiry() {
        if (!expiryCleared) {
            expiryCleared = true
            nameField.setValue("")
            notifyPropertyChanged(8)
            // Restores the starting value of 2, undoing the 18 that onCreate sets in mode 1.
            cvvLength.set(2)
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {}

    fun buildCreditCard(): CreditCard {
        val card = CreditCard()
        // Each displayed value is converted back to its model form through the reverse of its
        // format before being stored on the card.
        card.number = cardNumberRules.reverse().convert(cardNumberField.value).toString()
        card.name = expiryField.value.toString()
        // Kotlin's as throws ClassCastException if the converted value is not an ExpiryDate.
        card.expiryDate = expiryRules.reverse().convert(cvvField.value) as ExpiryDate
        card.token = nameField.value.toString()
        return card
    }

    override fun onStart() {}

    override fun restoreState(bundle: Bundle) {}

    fun fetchCardDetails() {
        loadingController.showOverlay()
        val task = JourneyTask(billingRepositoryProvider.billingRepository)
        // The task runs on the IO scheduler and its result is mapped by CardDetailsMapper.
        // Delivery happens on the main thread, to LoadingFlagConsumer on success or
        // ErrorHandlingConsumer on error.
        val disposable: Disposable2 = requestDispatcher
            .createRequest(Observable2.fromCallable(task).subscribeOn(Schedulers.IO))
            .map(CardDetailsMapper(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadingFlagConsumer(this), ErrorHandlingConsumer(this))
        // Kept so onDestroy can dispose the request if the screen goes away first.
        disposables.add(disposable)
    }

    override fun onCreate(bundle: Bundle?) {
        // A null bundle throws IllegalArgumentException here, so the !! below cannot fail.
        Preconditions.checkArgument(bundle != null, "Valid arguments must be supplied")

        // A missing key yields 0, which the checkState below rejects with IllegalStateException.
        val requestedMode = bundle!!.getInt("mode", 0)
        Preconditions.checkState(
            requestedMode == 1 ||
                requestedMode == 2 ||
                requestedMode == 3 ||
                requestedMode == 4
        )

        mode = requestedMode
        // Either value may be null if the bundle lacks the key.
        lorvaRio = bundle.getParcelable("opal_card")
        topUpAmount = bundle.getSerializable("top_up_amount") as BigDecimal?

        val titleResId = MODE_TITLE_IDS.get(mode)
        // Each mode accepted by checkState has a table entry, so this only throws if the table and
        // that check disagree.
        Verify.verify(titleResId != 0)
        view.setTitle(stringProvider.getText(titleResId))

        // Only mode 1 prefills: the form is flagged empty, cvvLength is raised to 18 and stored
        // details are requested.
        if (mode == 1) {
            cardNumberEmpty.set(true)
            cvvLength.set(18)
            fetchCardDetails()
        }
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onPause() {}

    override fun onResume() {
        messenger.logScreenView(stringProvider.getString(R.string.top_up_card, *arrayOfNulls<Any>(0)))
    }

    fun submitPayment() {
        val card = buildCreditCard()
        loadingController.showOverlay()
        // The pre-auth title applies only when mode is 1 and the form was auto-filled; the
        // announcement below makes the same choice.
        val titleResId = if (mode == 1 && autoFill) R.string.preauth_title else R.string.loading_view_default_text
        view.setTitle(stringProvider.getText(titleResId))
        val loadingResId = if (mode == 1 && autoFill) R.string.preauth_title else R.string.loading_view_default_text
        accessibilityHelper.announce(stringProvider.getText(loadingResId))
        progressIndicator.hide()
        val task = SaveCreditCardTask(billingRepositoryProvider.billingRepository, card)
        // This chain has no mapping step and no observeOn; results go straight to
        // ShowStatusMessageConsumer or CardTopUpErrorConsumer.
        val disposable: Disposable2 = requestDispatcher
            .createRequest(Observable2.fromCallable(task).subscribeOn(Schedulers.IO))
            .subscribe(ShowStatusMessageConsumer(this), CardTopUpErrorConsumer(this))
        disposables.add(disposable)
    }

    fun parseExpiry(expiry: CharSequence) {
        // Example: "12/27" splits into two parts, which fill R.string.expiry_format. "1227" gives
        // one part, stored as typed. Three or more parts, e.g. "1/2/3", leave expiryText
        // unchanged.
        val value = SLASH_SPLITTER.splitToList(expiry)
        when (value.size) {
            1 -> {
                expiryText = value.get(0)
            }
            2 -> {
                expiryText = stringProvider.getString(R.string.expiry_format, value.get(0), value.get(1))
            }
        }
    }

    // State the credit card form's binding (app.binding.CreditCardFormBinding) reads and writes.

    /** Whether the card number input has focus (written by the form's focus listener). */
    @JvmField var numberFocused = false

    /** Whether the expiry input has focus (written by the form's focus listener). */
    @JvmField var expiryFocused = false

    /** The form's "save this card" check box. */
    @JvmField var saveCard = false

    /**
     * Where the form hands back a card that is used once without being saved (CreditCardFragment
     * sets it).
     */
    @JvmField var resultListener: ResultListener? = null

    /**
     * The user edits a form auto-filled from the stored card: its masked number is cleared (once,
     * see clearCardNumber). A form the user filled in is left as it is.
     */
    fun refreshErrors() {
        if (autoFill) {
            clearCardNumber()
        }
    }

    /**
     * As refreshErrors, for the stored card's masked security code (once, see clearExpiry).
     */
    fun refreshState() {
        if (autoFill) {
            clearExpiry()
        }
    }

    /** Receives the result of the form. */
    fun interface ResultListener {
        fun onResult(intent: android.content.Intent)
    }

    /**
     * showError and clearError flip the same three fields together, so cardNumberHasError and
     * cardNumberValid are always opposite after either call.
     */
    inner class CardNumberListener : Validator.ErrorListener {
        override fun showError(error: CharSequence) {
            cardNumberError.set(error)
            cardNumberHasError.set(true)
            cardNumberValid.set(false)
        }

        override fun clearError() {
            cardNumberError.set(null)
            cardNumberHasError.set(false)
            cardNumberValid.set(true)
        }
    }
}
