/*
 * Shows the option rows of a card's details screen. The view is a LinearLayout that inflates its
 * rows into itself, builds its OptionsPresenter by hand from the App component, and implements the
 * presenter's surface callbacks, which set each row's visibility, text, icon and click listener.
 * showCardDetails takes one CardDetails and the screen's callbacks, works out each row's state
 * from the card's flags, and sends it through the presenter's viewSurface and helpers. When the
 * card qualifies, the block-transfer row stays hidden while its status loads on an io thread with
 * RxJava; the next call disposes that subscription, and so does removal of a child view. The
 * presenter must be assigned in init before any surface method or showCardDetails runs.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.options

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.OptionsListItemView.Companion.bind
import app.tripplanner.tracking.TrackingClickAction as ElmeLinClickAction
import app.tripplanner.tracking.AnalyticsTracker as ElmeLinHelper
import toolbar.BaseActivity
import callbacks.PresenterCallback
import app.lorvario.actions.CardRemovalConfirmAction as HideCardAction
import app.lorvario.actions.CardHelpMessageAction as LastUpdatedInfoAction
import app.lorvario.actions.CardRemovedMessageAction as LowBalanceNotificationAction
import app.lorvario.actions.CardOptionsDialogAction as RemoveCardAction
import app.ui.card.CardDetails
import cardstatus.BlockTransferStatusCallable
import app.binding.OptionsListBinding
import dialogs.ConfirmDialog
import app.functional.hide
import app.functional.makeClickable
import app.functional.setOnSafeClickListener
import app.functional.setTextOrGone
import app.functional.setVisibleOrGone
import app.functional.show
import app.functional.toLabelResId
import app.format.CurrencyFormat as CurrencyFormatter
import org.joda.time.DateTime
import transfer.BlockTransferStatusMapper
import app.ui.widgets2.SafeClickListener
import javax.inject.Inject
import app.analytics3.PromptPresenter
import app.billing.RouteSearchSource
import app.di8.ActivityComponents
import app.di8.ComponentProvider
import app.navigation.ActivityTaskDispatcher
import app.tripplanner.tracking.AnalyticsTracker
import dagger.internal.Preconditions
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap
import io.reactivex.rxjava3.schedulers.Schedulers
import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.ButtonVisibilityConsumer as BlockTransferResultHandler
import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.ErrorVisibilityConsumer as BlockTransferErrorHandler
import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.ViewClickAction as OnHaveUsedLorvaRioRecently

/**
 * Each surface method takes a visibility int such as View.VISIBLE or View.GONE as its show
 * argument, where it has one, and writes it directly to one fixed row of the binding.
 */
class LorvaRioDetailsOptionsView(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs), OptionsPresenter.OptionsViewSurface {
    /**
     * Inflating with attachToParent true adds the layout's rows as children of this LinearLayout,
     * so the view must not add them again.
     */
    val binding: OptionsListBinding =
        OptionsListBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true
        )

    @Inject
    lateinit var presenter: OptionsPresenter

    init {
        // The lambda reads presenter only when the button is clicked, so the assignment later in
        // this init block has already happened by then.
        binding.buttonHideCard.setOnSafeClickListener {
            val presenter = presenter
            // The dialog's answer goes to a PresenterCallback built around the presenter, so the
            // hide-card confirmation is handled by the presenter rather than by this view.
            ConfirmDialog.show(
                presenter.promptsComponent,
                R.string.lorva_rio_details_options_show_2,
                R.string.lorva_rio_details_options_show_3,
                R.string.lorva_rio_details_options_view_lorva_rio_details_options_view,
                PresenterCallback(presenter, 1),
                R.string.lorva_rio_details_options_view
            )
        }

        // The casts below need the context to be an Activity whose application is App and which is
        // also a BaseActivity; any other context throws ClassCastException.
        if (!isInEditMode) {
            // Builds the presenter and its dependencies by hand from the app component
            val appComponent = ((context as Activity).application as App).appComponent
            val activity = context as BaseActivity
            val resourceProvider = appComponent.resourceProvider()
            val lorvaRioRepository = appComponent.lorvaRioRepository()
            // Dagger's Preconditions.checkNotNull throws NullPointerException at once if the
            // component returns null, before the presenter is built.
            Preconditions.checkNotNull(lorvaRioRepository)
            val analyticsTracker = appComponent.analyticsTracker()
            Preconditions.checkNotNull(analyticsTracker)
            val activityComponents = ActivityComponents(activity)
            val dispatcher = ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR)
            // The constructor arguments are positional, so they must keep this order; the view
            // itself is passed first.
            presenter = OptionsPresenter(
                this,
                resourceProvider,
                lorvaRioRepository,
                RouteSearchSource(appComponent.authRepository(), lorvaRioRepository),
                appComponent.opalAccountService(),
                PromptPresenter(activity),
                ComponentProvider(activityComponents, appComponent).errorPresenter(),
                dispatcher,
                analyticsTracker,
                activityComponents.dialogComponent,
                AnalyticsTracker(resourceProvider, analyticsTracker),
                appComponent.timeFormatter()
            )
            // showCardDetails uses createClickListener to turn the remove-card action into a click
            // listener, so this assignment must come before the first showCardDetails call.
            presenter.createClickListener = ActionCallbackWrapper
        }
    }

    /**
     * Each call also points elmeLinHelper's showLoading and hideLoading at this row, so the
     * helper's loading state always appears on firstOption.
     */
    override fun showCardWithIcon(show: Int, text: String, description: String?, @DrawableRes icon: Int, listener: View.OnClickListener?) {
        binding.firstOption.apply {
            visibility = show
            bind(text = text, subtitleVisibleText = description, iconResourceRes = icon, listener = listener)
            presenter.elmeLinHelper.showLoading = this::showLoading
            presenter.elmeLinHelper.hideLoading = this::hideLoading
        }
    }

    /**
     * Makes the status row visible before binding, so hideCard is the only way it becomes hidden
     * again.
     */
    override fun showColoredMessage(@ColorRes color: Int, message: String) {
        binding.lorvaRioOptionsStatus.apply {
            show()
            bind(text = message, textColorRes = color, iconResourceRes = 0)
        }
    }

    override fun showMessage(message: String) {
        binding.lorvaRioOptionsCardNumber.bind(text = message, iconResourceRes = 0)
    }

    override fun showIconLink(show: Int, label: String, @DrawableRes icon: Int, listener: View.OnClickListener?) {
        binding.eighthOption.apply {
            visibility = show
            bind(text = label, iconResourceRes = icon, listener = listener)
        }
    }

    override fun showActionButton(show: Int, label: String, listener: View.OnClickListener?) {
        binding.fourthOption.apply {
            visibility = show
            bind(text = label, iconResourceRes = R.drawable.lorva_rio_details_options_icon_show_action_button, listener = listener)
        }
    }

    /**
     * The description's text is set, and its start compound drawable is chosen by showIcon;
     * passing 0 clears it, so the warning icon disappears when showIcon is false.
     */
    override fun showDetailedCard(show: Int, label: String, description: String?, showIcon: Boolean, @DrawableRes icon: Int, listener: View.OnClickListener?) {
        binding.fifthOption.apply {
            visibility = show
            bind(text = label, iconResourceRes = icon, listener = listener)
            val descriptionTextView = binding.optionsItemSubtitle
            descriptionTextView.setTextOrGone(description)
            descriptionTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (showIcon) R.drawable.lorva_rio_details_options_compound_drawables_relative_with_intrinsic_bounds else 0, 0, 0, 0
            )
        }
    }

    override fun showLabel(show: Int, label: String) {
        binding.ninthOption.apply {
            visibility = show
            bind(text = label, iconResourceRes = 0)
        }
    }

    /**
     * Only visibility and the listener change here; the row's label and icon come from its layout.
     */
    override fun showIconButton(show: Int, listener: View.OnClickListener?) {
        binding.sixthOption.apply {
            visibility = show
            setOnClickListener(listener)
        }
    }

    override fun hideCard() {
        binding.lorvaRioOptionsStatus.hide()
    }

    /**
     * Despite its name, this method controls the hide-card button; showCardDetails sets it from
     * the lorvaRio, registration, holder and scanning flags.
     */
    override fun setProgressVisible(show: Boolean) {
        binding.buttonHideCard.setVisibleOrGone(show)
    }

    /**
     * The argument is inverted: true hides the activate button. showCardDetails passes isActive,
     * so an active card hides it and an inactive one shows it.
     */
    override fun setLoadingVisible(show: Boolean) {
        binding.buttonActivateThisCard.setVisibleOrGone(!show)
    }

    override fun showPrimaryButton(show: Int, label: String, listener: View.OnClickListener?) {
        binding.secondOption.apply {
            visibility = show
            setTitle(label)
            makeClickable(listener, this)
        }
    }

    /**
     * Runs whenever any child is removed from this layout, and clears every subscription the
     * presenter holds, including a block-status load still in flight.
     */
    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        presenter.disposables.clear()
    }

    /** The block status still loading for the card shown last; the next card's details drop it. */
    private var pendingBlockStatus: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Rows are written in a fixed order on each call, and every row is rewritten except the
     * hide-card action when lorvaRio is null, so a repeated call replaces the previous card's
     * state.
     */
    fun showCardDetails(
        cardDetails: CardDetails,
        hasTransferTickets: Boolean,
        blockTransferAction: () -> Unit,
        enableElmeLinAction: () -> Unit,
        editElmeLinAction: () -> Unit,
        lowBalanceNotificationAction: () -> Unit,
        topUpNowAction: () -> Unit,
        activateThisCardAction: (LorvaRio?) -> Unit,
        onCardRemovedAction: () -> Unit,
        onCardHiddenAction: () -> Unit
    ) {
        // The activate listener is replaced on every call, so it always acts on the cardDetails
        // passed most recently.
        binding.buttonActivateThisCard.setOnSafeClickListener(
            ActivateCardClickHandler(activateThisCardAction, cardDetails)
        )

        // Reads the lateinit property once into a local for the rest of the method.
        val presenter = presenter
        val lorvaRio = cardDetails.lorvaRio
        // A card without an LorvaRio leaves hideCardAction as it was, so an action set by an
        // earlier call can remain.
        if (lorvaRio != null) {
            presenter.hideCardAction = HideCardAction(presenter, lorvaRio, onCardHiddenAction)
        }
        val isActive = cardDetails.isActive
        // All row updates below go through the presenter's viewSurface and resourcesSurface rather
        // than through this view's methods directly.
        val resourceProvider = presenter.resourcesSurface
        val isTopUpAllowed = cardDetails.isTopUpAllowed
        val isRegistered = cardDetails.isRegistered
        // Top-up acts only when both flags hold: a card that allows top-up but is not registered
        // still shows the row, but with the alternate label and no icon.
        val canTopUpNow = isTopUpAllowed && isRegistered
        val viewSurface = presenter.viewSurface

        // Top up now
        val topUpVisibility = if (isActive) View.VISIBLE else View.GONE
        // Example: isTopUpAllowed true and isRegistered false make canTopUpNow false, so the
        // fallback label, icon 0 and wrapAction(false, …) are used.
        val topUpLabel = resourceProvider.getString(if (canTopUpNow) R.string.lorva_rio_details_options_top_up_label else R.string.lorva_rio_details_options_top_up_label_show_card_details)
        val topUpIcon = if (canTopUpNow) R.drawable.step_image else 0
        val topUpListener = presenter.wrapAction(canTopUpNow) { topUpNowAction() }
        viewSurface.showIconLink(topUpVisibility, topUpLabel, topUpIcon, topUpListener)

        // Auto top up
        val elmeLinHelper = presenter.elmeLinHelper
        // The auto top-up action is enabled only when top-up is allowed and the card has transfer
        // tickets; both the enable and the edit callbacks are handed over together with the
        // current auto-load flag.
        val elmeLinListener = elmeLinHelper.wrapAction(
            isTopUpAllowed && hasTransferTickets,
            ElmeLinClickAction(
                cardDetails.isAutoLoadSet,
                elmeLinHelper,
                cardDetails.isFromScanning,
                enableElmeLinAction,
                editElmeLinAction
            )
        )
        val elmeLinVisibility = if (isActive) View.VISIBLE else View.GONE
        val elmeLinResources = elmeLinHelper.resourceProvider
        val isAutoLoadSet = cardDetails.isAutoLoadSet
        val autoLoadAmountInCents = cardDetails.autoLoadAmountInCents
        // Branch order matters. With auto-load set and an amount of 0, the first label is used. A
        // non-zero amount is converted from cents and formatted into the second label. Without
        // auto-load, the transfer-ticket label needs both isTopUpAllowed and hasTransferTickets;
        // otherwise the default label is used.
        val elmeLinLabel = when {
            isAutoLoadSet && autoLoadAmountInCents == 0 -> elmeLinResources.getString(R.string.lorva_rio_details_options_card_details_0)
            isAutoLoadSet -> elmeLinResources.getString(
                R.string.lorva_rio_details_options_card_details,
                CurrencyFormatter.format(CurrencyFormatter.fromCents(autoLoadAmountInCents))
            )
            isTopUpAllowed && hasTransferTickets -> elmeLinResources.getString(R.string.lorva_rio_details_options_has_transfer_tickets)
            else -> elmeLinResources.getString(R.string.lorva_rio_details_options_card_details_default)
        }
        val elmeLinDescription = if (isAutoLoadSet) elmeLinResources.getString(R.string.lorva_rio_details_options_elme_lin_description) else null
        // When auto-load is off, -1 is passed to getActionIcon in place of the auto-load icon.
        val elmeLinIcon = elmeLinHelper.getActionIcon(elmeLinListener, if (isAutoLoadSet) R.drawable.lorva_rio_details_options_icon else -1)
        viewSurface.showCardWithIcon(
            elmeLinVisibility,
            elmeLinLabel,
            elmeLinDescription,
            elmeLinIcon,
            elmeLinListener
        )

        // Last updated
        val isFromScanning = cardDetails.isFromScanning
        // The row is shown when the card is active or came from scanning, so an inactive scanned
        // card still shows it.
        val lastUpdatedVisibility = if (!isActive && !isFromScanning) View.GONE else View.VISIBLE
        val lastUpdated = DateTime(cardDetails.lastUpdateTimestamp)
        val dateFormatter = presenter.dateFormatter
        // The label joins the presenter's formatted time, a space and the date in
        // day/month/four-digit-year form.
        viewSurface.showActionButton(
            lastUpdatedVisibility,
            dateFormatter.formatTime(lastUpdated, true) + " " + lastUpdated.toString("dd/MM/yyyy"),
            presenter.wrapAction(true, LastUpdatedInfoAction(presenter))
        )

        // Low balance notification
        val lowBalanceListener = presenter.wrapAction(
            !isAutoLoadSet && lorvaRio != null,
            LowBalanceNotificationAction(lorvaRio, lowBalanceNotificationAction, presenter, isFromScanning)
        )
        // The low-balance row is visible only when all five flags hold: registered, active, card
        // holder, has transfer tickets and saved.
        val isSavedCard = cardDetails.isSavedCard
        val isCardHolder = cardDetails.isCardHolder
        val lowBalanceVisibility =
            if (isRegistered && isActive && isCardHolder && hasTransferTickets && isSavedCard) View.VISIBLE else View.GONE
        val serialNumber = cardDetails.serialNumber
        val cardSettingsRepository = presenter.cardSettingsRepository
        // Without auto-load, the label depends on whether a low-balance notification is stored for
        // this serial number; with auto-load, the second label is always used.
        val lowBalanceLabel = resourceProvider.getString(
            if (!isAutoLoadSet && cardSettingsRepository.isLowBalanceNotificationSet(serialNumber)) {
                R.string.lorva_rio_details_options_card_details_3
            } else {
                R.string.lorva_rio_details_options_card_details_2
            }
        )
        // Auto-load takes precedence. Otherwise the row warns only when a notification is stored
        // but notifications are disabled; in every other case, null is passed as the description.
        val lowBalanceDescriptionRes = when {
            isAutoLoadSet -> R.string.lorva_rio_details_options_auto_load_set
            cardSettingsRepository.isLowBalanceNotificationSet(serialNumber) &&
                !presenter.areNotificationsEnabled() -> R.string.lorva_rio_details_options_card_details_show_card_details
            else -> null
        }
        val lowBalanceDescription = lowBalanceDescriptionRes?.let { resourceProvider.getString(it) }
        // The warning icon does not check whether a notification is stored: any card without
        // auto-load shows it while notifications are disabled.
        val showWarningIcon = !isAutoLoadSet && !presenter.areNotificationsEnabled()
        // The trailing icon is shown only when wrapAction returned a listener.
        val lowBalanceIcon = if (lowBalanceListener == null) 0 else R.drawable.step_image
        viewSurface.showDetailedCard(
            lowBalanceVisibility,
            lowBalanceLabel,
            lowBalanceDescription,
            showWarningIcon,
            lowBalanceIcon,
            lowBalanceListener
        )

        // Card number, grouped in blocks of four
        val cardNumberNoSpace = serialNumber
        // isBlank also catches all-whitespace input. Example: "12345678" becomes "1234 5678", and
        // "123456" becomes "1234 56", since the last chunk may be shorter.
        val displayedCardNumber = if (cardNumberNoSpace.isBlank()) {
            ""
        } else {
            cardNumberNoSpace.chunked(4).joinToString(" ")
        }
        viewSurface.showMessage(displayedCardNumber)

        // Card type
        val cardType = cardDetails.cardType
        // The label string is looked up even for UNKNOWN; only the visibility hides it.
        viewSurface.showLabel(
            if (cardType != LorvaRio.CardType.UNKNOWN) View.VISIBLE else View.GONE,
            resourceProvider.getString(cardType.toLabelResId())
        )

        // Card state
        if (cardDetails.cardOrigin == 2 && lorvaRio == null) {
            // With origin 2 and no LorvaRio, the status row is hidden and no state text or colour
            // is set.
            viewSurface.hideCard()
        } else {
            // Example: registered and active gives the active text, registered but inactive gives
            // the registered text, and any unregistered card gets the third text. The colour
            // depends only on isRegistered.
            val cardStateRes = when {
                isRegistered && isActive -> {
                    R.string.lorva_rio_details_options_active
                }
                isRegistered -> {
                    R.string.lorva_rio_details_options_registered
                }
                else -> {
                    R.string.lorva_rio_details_options_card_details_default_show_card_details
                }
            }
            viewSurface.showColoredMessage(
                if (isRegistered) R.color.external_link_text else R.color.lorva_rio_details_unregistered_text,
                resourceProvider.getString(cardStateRes)
            )
            // Called only in this branch, so with origin 2 and no LorvaRio the activate button
            // keeps the visibility it already had.
            viewSurface.setLoadingVisible(isActive)
        }

        // The hide-card button is visible only when the card has an LorvaRio, is unregistered, not
        // held by the user and not from scanning.
        viewSurface.setProgressVisible(lorvaRio != null && !isRegistered && !isCardHolder && !isFromScanning)

        // Remove card
        viewSurface.showIconButton(
            if (!hasTransferTickets && isSavedCard) View.VISIBLE else View.GONE,
            presenter.createClickListener(RemoveCardAction(presenter, onCardRemovedAction, cardDetails))
        )

        // Block transfer
        // a status still loading for the card shown before must not set this card's row
        pendingBlockStatus?.dispose()
        // Without a LorvaRio, no status can be loaded, so the block-transfer row is hidden with no
        // listener.
        if (lorvaRio != null) {
            // All four flags are required: registered, card holder, has transfer tickets and saved
            // card.
            val canBlockTransfer = isRegistered && isCardHolder && hasTransferTickets && isSavedCard
            val blockTransferListener = presenter.wrapAction(true, blockTransferAction)
            if (canBlockTransfer) {
                // Loads the card's block transfer state in the background before showing the option
                val blockTransferStatus = SingleFlatMap(
                    Single.fromCallable(BlockTransferStatusCallable(presenter.opalCardsRepository, lorvaRio)),
                    BlockTransferStatusMapper(lorvaRio)
                ).subscribeOn(Schedulers.io())
                // subscribeOn(Schedulers.io()) runs BlockTransferStatusCallable and then the
                // mapper on an io thread; the result then passes through the presenter's
                // backgroundExecutor session.
                val scheduledStatus = presenter.backgroundExecutor.createSession(blockTransferStatus)
                // Both the success and error handlers get the same presenter, flag, card and
                // listener, so either outcome can set the row for this card.
                val observer = ConsumerSingleObserver(
                    BlockTransferResultHandler(presenter, canBlockTransfer, cardDetails, blockTransferListener),
                    BlockTransferErrorHandler(presenter, canBlockTransfer, cardDetails, blockTransferListener)
                )
                // hidden until this card's status has loaded, so it never acts for the card shown before
                viewSurface.showPrimaryButton(View.GONE, resourceProvider.getString(R.string.lorva_rio_details_options_label), null)
                // The subscription starts only after the row has been hidden, so a fast result
                // cannot be overwritten by the hide.
                scheduledStatus.subscribe(observer)
                // Keeping the observer lets the next showCardDetails call dispose it before it can
                // touch another card's row.
                pendingBlockStatus = observer
                // Also registered with the presenter so that onViewRemoved cancels it.
                presenter.disposables.add(observer)
            } else {
                viewSurface.showPrimaryButton(
                    if (canBlockTransfer && isActive) View.VISIBLE else View.GONE,
                    resourceProvider.getString(R.string.lorva_rio_details_options_label),
                    blockTransferListener
                )
            }
        } else {
            // No LorvaRio means no block-transfer action at all, so the row is hidden with a null
            // listener.
            viewSurface.showPrimaryButton(View.GONE, resourceProvider.getString(R.string.lorva_rio_details_options_label), null)
        }
    }

    // Wraps a presenter action into a click listener
    object ActionCallbackWrapper : (() -> Unit) -> SafeClickListener {
        /**
         * Each call builds a new SafeClickListener around the given action, wrapped in
         * OnHaveUsedLorvaRioRecently; the presenter uses it through createClickListener.
         */
        override fun invoke(action: () -> Unit): SafeClickListener {
            return SafeClickListener(
                OnHaveUsedLorvaRioRecently(
                    action,
                ),
                0
            )
        }
    }

    /**
     * Used with setOnSafeClickListener on the activate button; it keeps the CardDetails it was
     * created with.
     */
    class ActivateCardClickHandler(
        private val activateThisCardAction: (LorvaRio?) -> Unit,
        private val cardDetails: CardDetails,
    ) : (View) -> Unit {
        /**
         * The clicked view is ignored. lorvaRio is read from the stored CardDetails at click time
         * and may be null, which the callback's parameter type allows.
         */
        override fun invoke(clickView: View) {
            activateThisCardAction(cardDetails.lorvaRio)
        }
    }
}
