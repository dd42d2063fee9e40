/*
 * Runs one top-up payment. configure or pay stores the request in public fields, startPayment
 * builds an RxJava chain from them, and subscribePayment runs that chain through the dispatcher's
 * createRequest. With a card set, the chain runs CardFundingTask, then PaymentTokenFunction, then
 * PaymentFlowFunction; without a card, it runs only LorvaRioDebitCallable. A success goes to
 * onCardUpdateSuccess, which tracks the purchase and starts a follow-up write. Each failure type
 * maps to a dialog, a result screen or an error report, and some of these offer retry actions that
 * read the same fields back from this instance.
 */
package app.presentation.listeners

import app.billing.BillingManager
import app.billing.CardFundingTask
import app.billing.DeferredWriteTask
import app.billing.LorvaRioDebitCallable
import app.billing.PaymentFlowFunction
import app.billing.PaymentTokenFunction
import app.contracts.BookingEventTracker
import app.result.ScreenResult as ResultDialogContent
import app.feedback4.NoOpRunnable
import app.navigation.ActivityTaskDispatcher
import app.ui.BalanceTransferNotifier
import app.ui.AppComponents as DispatcherSurface
import app.util.capitalizeFirst
import app.error.BpointTransactionException
import app.error.DataSyncException
import app.error.BusinessErrorException as EtsBusinessException
import app.error.NetworkErrorException
import app.error.NoConnectionException
import app.error.OtpException
import app.error.ResponseParseException
import app.error.WrappedException
import app.error.WrappedServerException
import au.com.calvelix.travel.application.domain.models.CreditCard
import au.com.calvelix.travel.application.domain.models.FlowName
import au.com.calvelix.travel.application.domain.models.LorvaRio
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Runs one top-up from fields set by configure. lorvaRio and amount are lateinit, so calling
 * startPayment before configure throws UninitializedPropertyAccessException.
 */
class TopUpPayment @Inject constructor(
    val topUpPaymentUseCaseFactory: BillingManager,
    private val topUpErrorHandler: TopUpDependencies,
    private val notificationSurface: BalanceTransferNotifier,
    private val ecommerceAnalyticsComponent: BookingEventTracker,
    dispatcherSurface: ActivityTaskDispatcher
    ) {

    /**
     * lorvaRio supplies the serialNumber to every task and the cardType to analytics; amount goes
     * to every task and to trackPurchase.
     */
    lateinit var lorvaRio: LorvaRio
    lateinit var amount: BigDecimal

    var elmeLin: Boolean = false
    /**
     * A null card selects the no-card path in startPayment, and RetryTopUpAction requires it to be
     * non-null.
     */
    var creditCard: CreditCard? = null
    var retryOnFailure: Boolean = false
    var useStoredValue: Boolean = false
    var savePaymentDetails: Boolean = false
    /**
     * prePaymentAction runs when a payment is subscribed, postPaymentAction runs when it ends on
     * either outcome, and finishTopUp runs successPaymentAction.
     */
    var prePaymentAction: Runnable = NoOpRunnable()
    var postPaymentAction: Runnable = NoOpRunnable()
    var successPaymentAction: Runnable = NoOpRunnable()
    private val dispatcherSurface: DispatcherSurface = dispatcherSurface
    @JvmField val subscriptions = io.reactivex.rxjava3.disposables.CompositeDisposable()


    /**
     * Overwrites every request field at once. A later startPayment or retry reads whatever was set
     * last, so reconfiguring while a payment is running changes what a retry sends.
     */
    fun configure(
        lorvaRio: LorvaRio,
        creditCard: CreditCard?,
        amount: BigDecimal,
        elmeLin: Boolean,
        retryOnFailure: Boolean,
        useStoredValue: Boolean,
        savePaymentDetails: Boolean,
        prePaymentAction: Runnable,
        postPaymentAction: Runnable,
        successPaymentAction: Runnable
    ) {
        this.lorvaRio = lorvaRio
        this.creditCard = creditCard
        this.amount = amount
        this.elmeLin = elmeLin
        this.retryOnFailure = retryOnFailure
        this.useStoredValue = useStoredValue
        this.savePaymentDetails = savePaymentDetails
        this.prePaymentAction = prePaymentAction
        this.postPaymentAction = postPaymentAction
        this.successPaymentAction = successPaymentAction
    }

    /**
     * Pays [amount] onto [lorvaRio] once with the given card, or, without one, with the payment
     * method on file (one-off: no auto top-up). [anonymous] pays for a card without the account (the card
     * form's card, signed in on its own): the payment chain's last flag (savePaymentDetails) picks
     * the card's own session, as PaymentManager reads it. The pre/post/success actions already set
     * stay in place.
     */
    fun pay(
        lorvaRio: LorvaRio,
        anonymous: Boolean,
        amount: BigDecimal,
        creditCard: CreditCard?,
        retryOnFailure: Boolean,
        paymentReference: String?
    ) {
        // elmeLin and useStoredValue are fixed to false, anonymous is passed as
        // savePaymentDetails, and the existing hooks are passed back unchanged.
        configure(lorvaRio, creditCard, amount, false, retryOnFailure, false, anonymous,
            prePaymentAction, postPaymentAction, successPaymentAction)
        startPayment()
    }

    /**
     * Ends the top-up flow the way a completed payment does: runs the success action.
     */
    fun finishTopUp() {
        successPaymentAction.run()
    }

    fun startPayment() {
        val observable: io.reactivex.rxjava3.core.Observable<Long>
        // Copied into a local so that the non-null check holds for the whole chain, since a smart
        // cast on the mutable property would not compile.
        val currentCard = creditCard
        if (currentCard != null) {
            // The task runs on the io scheduler, and each result feeds the next function. The Long
            // that reaches the subscriber is used as the transaction id in onCardUpdateSuccess.
            observable = io.reactivex.rxjava3.core.Observable.fromCallable(CardFundingTask(topUpPaymentUseCaseFactory, lorvaRio.serialNumber, amount, savePaymentDetails))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .flatMap(PaymentTokenFunction(topUpPaymentUseCaseFactory, currentCard, amount, savePaymentDetails))
                .flatMap(PaymentFlowFunction(topUpPaymentUseCaseFactory, lorvaRio.serialNumber, amount, currentCard, savePaymentDetails, retryOnFailure, elmeLin, useStoredValue))
        } else {
            // Only amount, serialNumber and useStoredValue are used here; the retry, save and
            // elmeLin flags do not apply without a card.
            observable = io.reactivex.rxjava3.core.Observable.fromCallable(LorvaRioDebitCallable(topUpPaymentUseCaseFactory, lorvaRio.serialNumber, amount, useStoredValue))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        }

        subscribePayment(observable)
    }

    /**
     * This is public so RetryTopUpAction can resubmit its own observable. Each call runs
     * prePaymentAction again and adds another subscription.
     */
    fun subscribePayment(payment: io.reactivex.rxjava3.core.Observable<Long>) {
        // Runs on the calling thread before subscribing, so the hook comes before any work in the
        // chain starts.
        prePaymentAction.run()

        // The chain's work starts only when this subscribe call is made. The success value is cast
        // back to Long to match the type the chain emits.
        val subscribe = dispatcherSurface.createRequest(payment)
            .subscribe(io.reactivex.rxjava3.functions.Consumer<Any> { onCardUpdateSuccess(it as Long) }, (io.reactivex.rxjava3.functions.Consumer<Throwable> { error ->
                postPaymentAction.run()

                // These are built for each failure and capture this instance, so they use the
                // field values present when they are invoked.
                val retryPaymentAction = RetryPaymentAction(this)
                val retryTopUpAction = RetryTopUpAction(this)
                val confirmTopUpAction = ConfirmTopUpAction(this)
                val resetTopUpAmountAction = ResetTopUpAmountAction(this)

                // Every failure is logged under FlowName.BPOINT before it is shown, whatever its
                // type.
                topUpErrorHandler.newRelicComponent.logException(error, FlowName.BPOINT)
                // Branches are checked from the top, so an error matching several types takes the
                // first one. Reordering WrappedServerException and WrappedException would change
                // the screen shown if one extends the other.
                when (error) {
                    is OtpException -> {
                        topUpErrorHandler.prompts.showDialog(topUpErrorHandler.resources.getText(R.string.top_up_payment_information), topUpErrorHandler.resources.getText(R.string.top_up_payment_alert_2))
                    }
                    is BpointTransactionException -> {
                        // Title and message both depend on the BPOINT response code
                        val title = when (error.code) {
                            // Example: code 109 gets the 109 title and the 109 message, code 104
                            // gets the default title with the 104 message, and code 112 falls
                            // through to both defaults.
                            109 -> topUpErrorHandler.resources.getText(R.string.top_up_payment_subscribe_payment_109_subscribe_payment)
                            110 -> topUpErrorHandler.resources.getText(R.string.top_up_payment_subscribe_payment_110_subscribe_payment)
                            111 -> topUpErrorHandler.resources.getText(R.string.top_up_payment_subscribe_payment_111_subscribe_payment)
                            else -> topUpErrorHandler.resources.getText(R.string.top_up_payment_subscribe_payment_default_subscribe_payment)
                        }

                        val errorMessage = when (error.code) {
                            // Several codes share one message: 100 and 101 show the 104 text, 102
                            // shows the 105 text, and 103 shows the 106 text.
                            100, 101, 104 -> topUpErrorHandler.resources.getText(R.string.top_up_payment_subscribe_payment_104)
                            102, 105 -> topUpErrorHandler.resources.getText(R.string.top_up_payment_subscribe_payment_105)
                            103, 106 -> topUpErrorHandler.resources.getText(R.string.top_up_payment_subscribe_payment_106)
                            109 -> topUpErrorHandler.resources.getText(R.string.top_up_payment_subscribe_payment_109)
                            110 -> topUpErrorHandler.resources.getText(R.string.top_up_payment_subscribe_payment_110)
                            111 -> topUpErrorHandler.resources.getText(R.string.top_up_payment_subscribe_payment_111)
                            113 -> topUpErrorHandler.resources.getText(R.string.top_up_payment_subscribe_payment_113)
                            else -> topUpErrorHandler.resources.getText(R.string.top_up_payment_subscribe_payment_default)
                        }

                        topUpErrorHandler.prompts.showDialog(title, errorMessage)
                    }
                    is WrappedServerException -> {

                        // Server-wrapped errors get a full result screen instead of a dialog, and
                        // no retry is offered.
                        val content =
                            ResultDialogContent()
                        content.title = topUpErrorHandler.resources.getText(R.string.top_up_payment_title)
                        content.message = topUpErrorHandler.resources.getText(R.string.top_up_payment_message)
                        topUpErrorHandler.messageDisplay.showResult(content)
                    }
                    is WrappedException -> {

                        val content =
                            ResultDialogContent()
                        content.title = topUpErrorHandler.resources.getText(R.string.top_up_payment_title_subscribe_payment)
                        content.message = topUpErrorHandler.resources.getText(R.string.top_up_payment_message_subscribe_payment)
                        topUpErrorHandler.messageDisplay.showResult(content)
                    }
                    is EtsBusinessException -> {

                        // Business errors only show an information dialog, with no retry.
                        topUpErrorHandler.prompts.showDialog(topUpErrorHandler.resources.getText(R.string.top_up_payment_information_subscribe_payment), topUpErrorHandler.resources.getText(R.string.top_up_payment_alert_2_subscribe_payment))
                    }
                    is NetworkErrorException -> {
                        // A lost connection reuses the 113 message, and any other network error
                        // gets a generic alert.
                        topUpErrorHandler.prompts.showDialog(topUpErrorHandler.resources.getText(R.string.top_up_payment_information_subscribe_payment),
                            if (error.cause is NoConnectionException) topUpErrorHandler.resources.getText(R.string.top_up_payment_subscribe_payment_113) else topUpErrorHandler.resources.getText(R.string.top_up_payment_alert_2_2))
                    }

                    is ResponseParseException -> if (error.cause is NoConnectionException) {
                        // The retry resends payLorvaRio through RetryTopUpAction. The cause here
                        // is the NoConnectionException, and the elvis only satisfies the nullable
                        // type.
                        topUpErrorHandler.errors.reportError(error.cause ?: error) { retryTopUpAction() }
                    } else {
                        topUpErrorHandler.errors.reportMessage(topUpErrorHandler.resources.getString(R.string.top_up_payment_message_2)) { retryTopUpAction() }
                    }
                    is DataSyncException -> {
                        // This is an exact string match on the cause's message. Any other wording,
                        // or a cause of another type, falls through to the branches below.
                        if (error.cause is EtsBusinessException && error.cause?.message == "Unable to create order") {
                            // Only this case resets the amount, and it shows no dialog or report.
                            resetTopUpAmountAction.invoke()
                        } else if (error.cause is NoConnectionException) {
                            // After a connection loss, ConfirmTopUpAction is offered as the retry,
                            // not a new payment.
                            topUpErrorHandler.errors.reportError(error.cause ?: error) { confirmTopUpAction() }
                        } else {
                            topUpErrorHandler.errors.reportMessage(topUpErrorHandler.resources.getString(R.string.top_up_payment_message_2)) { confirmTopUpAction() }
                        }
                    }
                    else -> topUpErrorHandler.errors.reportError(error.cause ?: error) { retryPaymentAction() }
                }
            }))

        // The subscription is kept in subscriptions rather than dropped.
        subscriptions.add(subscribe)
    }

    /**
     * Runs when the payment emits its Long. postPaymentAction runs first, then the purchase is
     * tracked, then a DeferredWriteTask runs on the io scheduler for the same serialNumber.
     */
    internal fun onCardUpdateSuccess(transactionId: Long) {
        postPaymentAction.run()
        // The notifier's isShowing value at this moment is sent as the pre-auth flag.
        val isPreAuthConfiguredOnAccount = notificationSurface.isShowing
        // The card type's enum name, passed through capitalizeFirst, is what analytics receives.
        val flareNumber = lorvaRio.cardType.name.capitalizeFirst()
        ecommerceAnalyticsComponent.trackPurchase(transactionId, isPreAuthConfiguredOnAccount, flareNumber, amount)
        val request = io.reactivex.rxjava3.core.Observable.fromCallable(DeferredWriteTask(0, topUpPaymentUseCaseFactory, lorvaRio.serialNumber))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        // Both consumers receive this instance, so they can reach its fields and hooks after the
        // write completes or fails.
        dispatcherSurface.createRequest(request).subscribe(TopUpSuccessConsumer<Any>(this), TopUpErrorConsumer2<Throwable>(this))

    }
}
