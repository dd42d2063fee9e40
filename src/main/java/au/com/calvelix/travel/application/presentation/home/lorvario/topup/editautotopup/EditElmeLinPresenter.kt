/*
 * Edits a card's automatic top-up. onStart loads the card overview by serial number, keeps the
 * balance and shows up to six amounts. Ticking an amount stores it in selectedAmount and switches
 * save on or off. saveSettings sends that amount, logs whether it exceeds the loaded balance and
 * finishes with false. turnOffElmeLin runs a delete task and finishes with true. Both actions
 * block back and show body loading until showDefaultState undoes this, and every subscription goes
 * into one shared container that is cleared in onDestroy.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.topup.editautotopup

import androidx.annotation.VisibleForTesting
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.LorvaRio
import app.analytics3.AccessibilityAnnouncer as AccessibilityComponent
import app.analytics3.ErrorPresenter as ErrorsComponent
import app.analytics3.PromptPresenter as PromptsComponent
import app.contracts.ToolbarController as ToolbarComponent
import app.analytics3.AccessibilityAnnouncer
import app.contracts.AnalyticsComponent
import app.analytics3.ErrorPresenter
import app.analytics3.PromptPresenter
import app.contracts.ToolbarController
import app.error.AppException
import app.error.BusinessErrorException
import app.error.NoConnectionException
import app.format.CurrencyFormat
import disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.math.BigDecimal
import javax.inject.Inject
import mvp.BasePresenter
import strings.capitalizeFirst
import app.navigation.ActivityTaskDispatcher as DispatcherSurface
import app.navigation.ActivityTaskDispatcher
import app.ui.ResourceProvider
import app.tasks.DeleteLorvaRioTask
import app.billing.CardOverviewService

class EditElmeLinPresenter @Inject constructor(
    val view: EditElmeLinView,
    private val resources: ResourceProvider,
    private val useCaseFactory: CardOverviewService,
    dispatcherSurface: DispatcherSurface,
    accessibilityComponent: AccessibilityComponent,
    errorsComponent: ErrorsComponent,
    promptsComponent: PromptsComponent,
    toolbarComponent: ToolbarComponent,
    val analytics: AnalyticsComponent
) : BasePresenter() {

    interface EditElmeLinView {
        fun hideBodyContent()
        fun hideLoading()
        fun blockBack()
        fun unblockBack()
        fun hideContent()
        fun hideHeaderError()
        fun getCardSerialNumber(): String?
        fun finishWithResult(isTurnOff: Boolean)
        fun showCardDetails(card: LorvaRio)
        fun showErrorMessage(message: String)
        fun hideBodyLoading()
        fun showErrorLayout()
        fun showLoading()
        fun getCardType(): LorvaRio.CardType?
        fun showAmounts(minBalance: BigDecimal, currentBalance: BigDecimal, amounts: List<BigDecimal>)
        fun setSaveDisabled(disabled: Boolean)
        fun showBodyLoading()
    }

    /**
     * The aliased constructor types are the same types, so these are plain assignments; prompts
     * stays public.
     */
    private val dispatcher: ActivityTaskDispatcher = dispatcherSurface
    private val accessibility: AccessibilityAnnouncer = accessibilityComponent
    private val errors: ErrorPresenter = errorsComponent
    val prompts: PromptPresenter = promptsComponent
    private val toolbar: ToolbarController = toolbarComponent

    private val disposables = CompositeDisposable()

    /**
     * saveSettings sends selectedAmount and reports to analytics whether it is greater than
     * currentBalance.
     */
    var selectedAmount: BigDecimal = BigDecimal.ZERO
    /**
     * Set on each successful load and compared with selectedAmount in saveSettings; until a load
     * succeeds it is ZERO, so any positive amount logs true.
     */
    var currentBalance: BigDecimal = BigDecimal.ZERO

    override fun onStart() {
        loadBalance()
    }

    override fun onDestroy() {
        disposables.clear()
    }

    /**
     * Called after every outcome of saving or turning off, to undo blockBack, showBodyLoading and
     * the downloading title.
     */
    fun showDefaultState() {
        view.apply {
            unblockBack()
            hideBodyLoading()
        }
        toolbar.setTitle(R.string.feature_auto_top_up)
    }

    /**
     * Everything is hidden and loading is shown first; if the serial number is null, no request is
     * made and loading stays visible.
     */
    fun loadBalance() {
        view.apply {
            hideBodyContent()
            hideContent()
            hideHeaderError()
            showLoading()
        }

        view.getCardSerialNumber()?.let {
            disposables.add(
                dispatcher.createRequest(useCaseFactory.loadCardOverview(it))
                    .subscribe(
                        {
                            currentBalance = CurrencyFormat.fromCents(it.lorvaRio.balance)

                            view.apply {
                                hideLoading()
                                showCardDetails(it.lorvaRio)
                                // At most the first six amounts are passed on; for example, eight
                                // amounts from the overview become the first six.
                                showAmounts(it.minBalance, currentBalance, it.topUpAmounts.take(6))
                            }
                        },
                        {
                            view.hideLoading()

                            // The branches are tried in order and the first matching type wins;
                            // errors not listed go to the shared reporter with a retry that reruns
                            // this whole load.
                            when (it) {
                                is NoConnectionException -> {
                                    resources.getString(R.string.errorNoInternet).also {
                                        view.apply {
                                            showErrorMessage(it)
                                            showErrorLayout()
                                        }
                                        accessibility.announce(it)
                                    }
                                }

                                is AppException -> {
                                    // The message is formatted with the exception's code.
                                    resources.getString(R.string.getErrorPaymentSystem, it.code).also {
                                        view.apply {
                                            showErrorMessage(it)
                                            showErrorLayout()
                                        }
                                        accessibility.announce(it)
                                    }
                                }

                                else -> errors.reportError(it, Runnable { loadBalance() })
                            }
                        }
                    )
            )
        }
    }

    /**
     * Deletes the card's auto top-up through a task rather than a use case request, passing it
     * through createView.
     */
    @VisibleForTesting
    fun turnOffElmeLin(cardSerialNumber: String) {
        view.apply {
            blockBack()
            showBodyLoading()
        }
        toolbar.setTitle(R.string.downloading)

        // The callable task runs when subscribed, on the io scheduler.
        val getCards = CompletableFromCallable(DeleteLorvaRioTask(useCaseFactory.cardsRepo, cardSerialNumber)).subscribeOn(Schedulers.io())

        disposables.add(
            dispatcher.createView(getCards)
                .subscribe({
                    showDefaultState()
                    // True tells the caller the feature was turned off; saveSettings passes false.
                    view.finishWithResult(true)
                }, {
                    showDefaultState()
                    // A retry repeats the deletion for the same serial number.
                    errors.reportError(it, Runnable { turnOffElmeLin(cardSerialNumber) })
                })
        )
    }

    /**
     * An amount box was ticked (AmountCheckedChangeListener calls this only on a tick); selected
     * tells whether that box is the card's current auto top-up amount (the screen passes its
     * disabled flag). The ticked amount becomes the one saveSettings sends (selectedAmount); save
     * is enabled only for an amount other than the current one (setSaveDisabled(true) disables it).
     */
    fun onAmountSelected(amount: BigDecimal, selected: Boolean) {
        selectedAmount = amount
        view.setSaveDisabled(selected)
    }

    /**
     * If no amount was ticked, selectedAmount is still ZERO when it is sent.
     */
    fun saveSettings() {
        view.apply {
            blockBack()
            showBodyLoading()
        }
        toolbar.setTitle(R.string.downloading)

        // With no serial number, nothing is sent and back stays blocked with the body loading
        // shown.
        view.getCardSerialNumber()?.let {
            disposables.add(
                dispatcher.createRequest(useCaseFactory.elmeLin(it, selectedAmount))
                    .subscribe(
                        {
                            // A missing card type is reported as UNKNOWN. The flag is true only
                            // when selectedAmount is greater than currentBalance.
                            analytics.logElmeLinEdited(capitalizeFirst((view.getCardType() ?: LorvaRio.CardType.UNKNOWN).name), selectedAmount > currentBalance)
                            showDefaultState()
                            view.finishWithResult(false)
                        },
                        {
                            // The default state is restored before any dialog or error appears, so
                            // back works again.
                            showDefaultState()

                            when (it) {
                                is BusinessErrorException -> {
                                    val title = resources.getString(R.string.errorPaymentProviderTimeout)
                                    val message = resources.getString(R.string.errorTryAgainLater)
                                    prompts.showDialog(title, message)
                                }

                                else -> {
                                    errors.reportError(it, Runnable { saveSettings() })
                                }
                            }
                        }
                    )
            )
        }
    }
}
