/*
 * Keeps a top-up screen in step with a TopUpViewModel2 through Android data binding. The
 * constructor takes 17 mapped views from the inflated layout, and setModel registers the model and
 * its observable fields. Each change then sets a bit in dirtyFlags, and executeBindings later
 * snapshots those bits, resolves only the values whose bits are set, and writes them to the views.
 * Four listener classes are created once, pointed at the current model, and forward clicks and
 * amount selections back into it. dirtyFlags is the shared state, changed under the binding's own
 * lock by the change handlers, setModel, invalidateAll and executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import au.com.calvelix.travel.application.domain.models.CardWithExpiry;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpSelectorView;

import app.format.CurrencyFormat;
import app.functional.CardMappingKt;
import app.presentation.listeners.RetryRunnable;
import app.presentation.listeners.TopUpViewModel2;
import app.ui.ResourceProvider;
import app.util.codec.HexCodec;
import validation.Checks;

import java.math.BigDecimal;
import java.text.Format;

public final class TopUpSelectorBinding extends ProgressScaffoldBinding {

    // --- Static ---

    @Nullable
    public static final SparseIntArray viewIdIndexes;

    static {
        // Puts slots 15 and 16 of the mapped array on the views with these ids. mapBindings reads
        // this table in the constructor, so it must be filled before any instance exists, which
        // the static initializer ensures.
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.btn_primary, 15);
        viewIdIndexes.put(R.id.btn_secondary, 16);
    }

    // --- Views ---

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button          primaryButton;
    @NonNull
    public final Button          secondaryButton;
    /**
     * Receives the card display name taken from the model's lorvaRio.
     */
    @NonNull
    public final TextView        balanceView;
    @NonNull
    public final TextView        detailView;
    /**
     * Made VISIBLE when isFailed is true and INVISIBLE otherwise.
     */
    @NonNull
    public final LinearLayout    emptyState;
    /**
     * Receives the amount-change text built from the selected amount and the minimum balance.
     */
    @NonNull
    public final TextView        headerView;
    /**
     * Receives the model's errorText, which may be null.
     */
    @NonNull
    public final TextView        subtitleView;
    /**
     * Its click runs loadCardNumber on the model.
     */
    @NonNull
    public final Button          retryButton;
    @NonNull
    public final LinearLayout    progressContainer;
    /**
     * Gets the formatted top-up amounts, and reports the chosen index to SelectionListener.
     */
    @NonNull
    public final TopUpSelectorView topUpSelector;

    // --- State ---

    public long dirtyFlags = -1;

    // --- Listeners + holders ---

    @Nullable
    public ConfirmClickListener confirmListener;

    @Nullable
    public ActionClickListener actionListener;

    @Nullable
    public SubmitClickListener submitListener;

    @Nullable
    public SelectionListener selectionListener;

    // --- Constructor ---

    public TopUpSelectorBinding(@NonNull View root, @Nullable DataBindingComponent component) {
        // mapBindings fills a 17-slot array. Routing it through the private constructor lets super
        // receive three of its entries before any field of this class is set.
        this(root, component, mapBindings(component, root, 17, null, viewIdIndexes));
    }

    private TopUpSelectorBinding(@NonNull View root, @Nullable DataBindingComponent component,
            @NonNull Object[] bindings) {
        // Slots 11, 14 and 7 become the superclass fields root, container and progress.
        // The casts must match the view types at those slots.
        super(component, root,
                (LinearLayout) bindings[11],
                (FrameLayout) bindings[14],
                (ProgressBar) bindings[7]);

        // Each view taken from the array has its tag reset to null. This includes the
        // RelativeLayout at slot 0, which has no field of its own.
        this.root.setTag(null);
        this.container.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.headerView = (TextView) bindings[10];
        this.headerView.setTag(null);
        this.primaryButton = (Button) bindings[12];
        this.primaryButton.setTag(null);
        this.secondaryButton = (Button) bindings[13];
        this.secondaryButton.setTag(null);
        this.balanceView = (TextView) bindings[2];
        this.balanceView.setTag(null);
        this.detailView = (TextView) bindings[3];
        this.detailView.setTag(null);
        this.emptyState = (LinearLayout) bindings[4];
        this.emptyState.setTag(null);
        this.subtitleView = (TextView) bindings[5];
        this.subtitleView.setTag(null);
        this.retryButton = (Button) bindings[6];
        this.retryButton.setTag(null);
        this.progressContainer = (LinearLayout) bindings[8];
        this.progressContainer.setTag(null);
        this.topUpSelector = (TopUpSelectorView) bindings[9];
        this.topUpSelector.setTag(null);
        this.progress.setTag(null);

        // setRootTag links the root view to this binding. invalidateAll then replaces the starting
        // dirtyFlags of -1 with 0x4000, a bit every mask in executeBindings contains, so the first
        // pass resolves and applies every value.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setModel(@Nullable TopUpViewModel2 newModel) {
        // Local field 5 watches the model itself. Replacing the model moves that registration to
        // newModel, so property changes from the previous model stop reaching onChangeViewModel.
        updateRegistration(5, newModel);
        this.model = newModel;
        synchronized (this) {
            // 0x20 appears in every resolve mask of executeBindings, so a new model rebuilds every
            // value and re-registers local fields 0 to 4 and 6 on the new model's observables.
            dirtyFlags |= 0x20L;
        }
        // 30 is the variable id that setVariable maps to this method.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    // --- On-field-changed handlers ---

    private boolean onChangeViewModelIsLoading(ObservableBoolean isLoading, int fieldId) {
        // Field id 0 is what an ObservableBoolean reports when it is set, and it marks bit 0x1,
        // the isLoading block. Returning true makes the base class schedule a rebind; any other id
        // returns false and is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsSuccess(ObservableBoolean isSuccess, int fieldId) {
        // Bit 0x2 reruns only the isSuccess block, which drives primaryButton's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsSubmitting(ObservableBoolean isSubmitting, int fieldId) {
        // Bit 0x4 reruns only the isSubmitting block, which drives the progress view.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsFailure(ObservableBoolean isFailed, int fieldId) {
        // Bit 0x8 reruns only the isFailed block, which drives emptyState.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsRefreshing(ObservableBoolean isRefreshing, int fieldId) {
        // Bit 0x10 reruns only the isRefreshing block, which sets container's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    // Maps property ids of the view model to the dirty bits of the bindings reading them.
    private boolean onChangeViewModel(TopUpViewModel2 viewModel, int fieldId) {
        // Each property id gets its own bit, so only the block reading that property reruns. For
        // example, notifyPropertyChanged(13), sent by SelectionListener, sets 0x400, and on the
        // next pass only the headerView text (mask 0x4420) is rebuilt. Id 0 sets 0x20, the same
        // bit setModel uses, so everything is redone. Unknown ids return false, so no rebind is
        // asked for.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
        } else if (fieldId == 21) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
        } else if (fieldId == 14) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
        } else if (fieldId == 28) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
        } else if (fieldId == 13) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
        } else if (fieldId == 22) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
        } else if (fieldId == 23) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
        } else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
        } else {
            return false;
        }
        return true;
    }

    private boolean onChangeViewModelErrorText(ObservableField<CharSequence> errorText, int fieldId) {
        // Bit 0x40 reruns only the errorText block that fills subtitleView.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    // --- ViewDataBinding methods ---

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            // Copying and clearing the flags under one lock means a change that arrives while the
            // views are being written sets fresh bits for the next pass instead of being lost.
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }

        // --- Resolve all values ---

        TopUpViewModel2 vm = model;

        ConfirmClickListener confirmClick;
        ActionClickListener actionClick;
        SubmitClickListener submitClick;
        SelectionListener selectionChange;
        String primaryDescription;
        CharSequence errorText;
        String primaryText;
        String footerText;
        int contentVisibility;
        CharSequence[] topUpSelectorItems;
        int refreshVisibility;
        String secondaryText;
        int primaryButtonVisibility;
        int progressVisibility;
        String cardName;
        int emptyStateVisibility;
        CharSequence cardStateText;

        // 0x7fff covers bits 0x1 through 0x4000, which is every bit the handlers, setModel and
        // invalidateAll can set. When none is set, the else branch leaves all values at null or 0,
        // and no apply block below runs, because each apply mask lies inside 0x7fff.
        if ((dirty & 0x7fffL) != 0) {
            // Listeners are created on first use and then reused; each pass only repoints their
            // viewModel. With no model they stay null and are passed as null below, which clears
            // the click and selection listeners on the views.
            if ((dirty & 0x4020L) != 0 && vm != null) {
                confirmClick = confirmListener;
                if (confirmClick == null) {
                    confirmClick = new ConfirmClickListener();
                    confirmListener = confirmClick;
                }
                confirmClick.viewModel = vm;
                actionClick = actionListener;
                if (actionClick == null) {
                    actionClick = new ActionClickListener();
                    actionListener = actionClick;
                }
                actionClick.viewModel = vm;
                submitClick = submitListener;
                if (submitClick == null) {
                    submitClick = new SubmitClickListener();
                    submitListener = submitClick;
                }
                submitClick.viewModel = vm;
                selectionChange = selectionListener;
                if (selectionChange == null) {
                    selectionChange = new SelectionListener();
                    selectionListener = selectionChange;
                }
                selectionChange.viewModel = vm;
            } else {
                confirmClick = null;
                selectionChange = null;
                actionClick = null;
                submitClick = null;
            }

            if ((dirty & 0x4021L) != 0) {
                // Registering local field 0 on the current model's isLoading, or on null, routes
                // that field's later set calls to onChangeViewModelIsLoading. A null model or a
                // null field reads as false.
                ObservableBoolean vmIsLoading = (vm != null) ? (vm.isLoading) : (null);
                updateRegistration(0, vmIsLoading);
                boolean vmIsLoadingGet = (vmIsLoading != null) ? (vmIsLoading.get()) : (false);
                dirty |= vmIsLoadingGet ? 0x100000L : 0x80000L;
                // isLoading true gives VISIBLE and false gives INVISIBLE; the value is applied to
                // container, rootLayout and progressContainer.
                contentVisibility = vmIsLoadingGet ? View.VISIBLE : View.INVISIBLE;
            } else {
                contentVisibility = 0;
            }

            // With no lorvaRio the detail text is empty. Otherwise the card state is mapped to a
            // label resource.
            if ((dirty & 0x4120L) != 0 && vm != null) {
                LorvaRio vmLorvaRio = vm.lorvaRio;
                if (vmLorvaRio == null) {
                    cardStateText = "";
                } else {
                    // cardType is mapped to a string resource id, and the label is read through
                    // the model's resources.
                    int labelResId = CardMappingKt.toLabelResId(vmLorvaRio.cardType);
                    cardStateText = vm.resources.getText(labelResId);
                }
            } else {
                cardStateText = null;
            }

            if ((dirty & 0x4220L) != 0 && vm != null) {
                // Item i is formatted from topUpAmounts entry i with wholeDollarFormat, so three
                // amounts give three labels and an empty list gives an empty array.
                // SelectionListener later indexes the same list with the reported position, so the
                // two orders must stay aligned.
                int len = vm.topUpAmounts.size();
                topUpSelectorItems = new CharSequence[len];
                for (int i = 0; i < len; i++) {
                    BigDecimal value = vm.topUpAmounts.get(i);
                    topUpSelectorItems[i] = CurrencyFormat.wholeDollarFormat.format(value);
                }
            } else {
                topUpSelectorItems = null;
            }

            if ((dirty & 0x6020L) != 0 && vm != null) {
                CardWithExpiry vmCard = vm.creditCard;
                ResourceProvider vmResources = vm.resources;
                // Only the presence of a stored card decides which of the two string resources is
                // shown.
                if (vmCard == null) {
                    secondaryText = vmResources.getString(R.string.top_up_selector_secondary_text);
                } else {
                    secondaryText = vmResources.getString(R.string.top_up_selector_secondary_text_2);
                }
            } else {
                secondaryText = null;
            }

            if ((dirty & 0x4022L) != 0) {
                ObservableBoolean vmIsSuccess = (vm != null) ? (vm.isSuccess) : (null);
                updateRegistration(1, vmIsSuccess);
                boolean vmIsSuccessGet = (vmIsSuccess != null) ? (vmIsSuccess.get()) : (false);
                dirty |= vmIsSuccessGet ? 0x10000L : 0x8000L;
                primaryButtonVisibility = vmIsSuccessGet ? View.VISIBLE : View.GONE;
            } else {
                primaryButtonVisibility = 0;
            }

            if ((dirty & 0x4420L) != 0 && vm != null) {
                // Argument 0 is the selected amount and argument 1 the minimum balance, both
                // formatted with wholeDollarFormat before being placed into the string; the result
                // goes to headerView.
                Object[] footerArgs = new Object[2];
                BigDecimal vmSelected = vm.amount;
                Format currencyFormat = CurrencyFormat.wholeDollarFormat;
                footerArgs[0] = currencyFormat.format(vmSelected);
                footerArgs[1] = currencyFormat.format(vm.minBalance);
                footerText = vm.resources.getString(R.string.credit_card_amount_change_text, footerArgs);
            } else {
                footerText = null;
            }

            if ((dirty & 0x4820L) != 0 && vm != null) {
                CardWithExpiry vmCard = vm.creditCard;
                // With no card the description is empty. Otherwise the label's characters go
                // through HexCodec.joinChars before being formatted into the string.
                if (vmCard == null) {
                    primaryDescription = "";
                } else {
                    Object[] descriptionArgs = {HexCodec.joinChars(vmCard.label.toCharArray())};
                    primaryDescription = vm.resources.getString(R.string.credit_card_pay_button_description_2, descriptionArgs);
                }
            } else {
                primaryDescription = null;
            }

            if ((dirty & 0x4024L) != 0) {
                ObservableBoolean vmIsSubmitting = (vm != null) ? (vm.isSubmitting) : (null);
                updateRegistration(2, vmIsSubmitting);
                boolean vmIsSubmittingGet = (vmIsSubmitting != null) ? (vmIsSubmitting.get()) : (false);
                dirty |= vmIsSubmittingGet ? 0x1000000L : 0x800000L;
                progressVisibility = vmIsSubmittingGet ? View.VISIBLE : View.INVISIBLE;
            } else {
                progressVisibility = 0;
            }

            // The card's display name is shown in balanceView, and is empty when there is no
            // lorvaRio.
            if ((dirty & 0x40a0L) != 0 && vm != null) {
                LorvaRio vmLorvaRio = vm.lorvaRio;
                if (vmLorvaRio == null) {
                    cardName = "";
                } else {
                    cardName = vmLorvaRio.getDisplayName();
                }
            } else {
                cardName = null;
            }

            if ((dirty & 0x4028L) != 0) {
                // isFailed true shows emptyState; false, a null field or a null model makes it
                // INVISIBLE.
                ObservableBoolean vmIsFailure = (vm != null) ? (vm.isFailed) : (null);
                updateRegistration(3, vmIsFailure);
                boolean vmIsFailureGet = (vmIsFailure != null) ? (vmIsFailure.get()) : (false);
                dirty |= vmIsFailureGet ? 0x40000L : 0x20000L;
                emptyStateVisibility = vmIsFailureGet ? View.VISIBLE : View.INVISIBLE;
            } else {
                emptyStateVisibility = 0;
            }

            if ((dirty & 0x4030L) != 0) {
                ObservableBoolean vmIsRefreshing = (vm != null) ? (vm.isRefreshing) : (null);
                updateRegistration(4, vmIsRefreshing);
                boolean vmIsRefreshingGet = (vmIsRefreshing != null) ? (vmIsRefreshing.get()) : (false);
                dirty |= vmIsRefreshingGet ? 0x400000L : 0x200000L;
                refreshVisibility = vmIsRefreshingGet ? View.VISIBLE : View.INVISIBLE;
            } else {
                refreshVisibility = 0;
            }

            // With no card the button text is empty; otherwise the card label is formatted into
            // the pay-button string.
            if ((dirty & 0x5020L) != 0 && vm != null) {
                CardWithExpiry vmCard = vm.creditCard;
                if (vmCard == null) {
                    primaryText = "";
                } else {
                    Object[] titleArgs = {vmCard.label};
                    primaryText = vm.resources.getString(R.string.credit_card_pay_button_text, titleArgs);
                }
            } else {
                primaryText = null;
            }

            if ((dirty & 0x4060L) != 0) {
                // errorText can be null even when a model is present, in which case
                // subviewView-style text setting clears subtitleView.
                ObservableField<CharSequence> viewModelErrorText = (vm != null) ? (vm.errorText) : (null);
                updateRegistration(6, viewModelErrorText);
                errorText = (viewModelErrorText != null) ? (viewModelErrorText.get()) : (null);
            } else {
                errorText = null;
            }
        } else {
            refreshVisibility = 0;
            footerText = null;
            primaryText = null;
            confirmClick = null;
            selectionChange = null;
            contentVisibility = 0;
            actionClick = null;
            submitClick = null;
            primaryButtonVisibility = 0;
            secondaryText = null;
            primaryDescription = null;
            cardName = null;
            cardStateText = null;
            emptyStateVisibility = 0;
            errorText = null;
            topUpSelectorItems = null;
            progressVisibility = 0;
        }

        // --- Apply to views ---

        if ((dirty & 0x4021L) != 0) {
            this.container.setVisibility(contentVisibility);
            this.rootLayout.setVisibility(contentVisibility);
            this.progressContainer.setVisibility(contentVisibility);
        }
        if ((dirty & 0x4030L) != 0) {
            // This runs after the isLoading block, so when both run, refreshing decides
            // container's visibility: isLoading true with isRefreshing false leaves container
            // INVISIBLE.
            this.container.setVisibility(refreshVisibility);
        }
        if ((dirty & 0x4420L) != 0) {
            TextViewBindingAdapter.setText(this.headerView, footerText);
        }
        // The content description is written only when the build SDK is 4 or above.
        if ((dirty & 0x4820L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.primaryButton.setContentDescription(primaryDescription);
        }
        if ((dirty & 0x4020L) != 0) {
            // primaryButton gets ConfirmClickListener, secondaryButton SubmitClickListener, and
            // retryButton ActionClickListener; passing null removes each one.
            this.primaryButton.setOnClickListener(confirmClick);
            this.secondaryButton.setOnClickListener(submitClick);
            this.retryButton.setOnClickListener(actionClick);
            this.topUpSelector.setSelectionChangeListener(selectionChange);
        }
        if ((dirty & 0x5020L) != 0) {
            TextViewBindingAdapter.setText(this.primaryButton, primaryText);
        }
        if ((dirty & 0x4022L) != 0) {
            this.primaryButton.setVisibility(primaryButtonVisibility);
        }
        if ((dirty & 0x6020L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryButton, secondaryText);
        }
        if ((dirty & 0x40a0L) != 0) {
            TextViewBindingAdapter.setText(this.balanceView, cardName);
        }
        if ((dirty & 0x4120L) != 0) {
            TextViewBindingAdapter.setText(this.detailView, cardStateText);
        }
        if ((dirty & 0x4028L) != 0) {
            this.emptyState.setVisibility(emptyStateVisibility);
        }
        if ((dirty & 0x4060L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, errorText);
        }
        if ((dirty & 0x4220L) != 0) {
            this.topUpSelector.setItems(topUpSelectorItems);
        }
        if ((dirty & 0x4024L) != 0) {
            this.progress.setVisibility(progressVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending work, including the constructor's starting value of
            // -1.
            if (dirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned, not combined, and 0x4000 alone is enough to select every
            // block in executeBindings.
            dirtyFlags = 0x4000L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId) {
        // Local ids match the updateRegistration calls: 0 to 4 are the five ObservableBooleans, 5
        // is the model and 6 is errorText. The casts rely on that pairing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsSuccess((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsSubmitting((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsFailure((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIsRefreshing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModel((app.presentation.listeners.TopUpViewModel2) object, fieldId);
            case 6 :
                return onChangeViewModelErrorText((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 30 is known; any other id returns false and leaves the binding
        // unchanged.
        if (30 == variableId) {
            setModel((app.presentation.listeners.TopUpViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // --- Listener classes ---

    public static final class ConfirmClickListener implements android.view.View.OnClickListener {
        public TopUpViewModel2 viewModel;

        @Override
        public void onClick(View widget) {
            // The listener is attached only after executeBindings has pointed viewModel at a
            // non-null model. The dialog is built from three fixed string resources, and
            // RetryRunnable receives the model for showActionDialog to run.
            TopUpViewModel2 vm = viewModel;
            ResourceProvider resources = vm.resources;
            CharSequence titleText = resources.getText(R.string.top_up_selector_title_text);
            CharSequence messageText = resources.getText(R.string.top_up_selector_message_text);
            CharSequence primaryLabel = resources.getText(R.string.top_up_positive);
            RetryRunnable runnable = new RetryRunnable(vm);
            vm.dialogPresenter.showActionDialog(titleText, messageText, primaryLabel, runnable);
        }
    }

    public static final class ActionClickListener implements android.view.View.OnClickListener {
        public TopUpViewModel2 viewModel;

        @Override
        public void onClick(View widget) {
            // Delegates straight to the model's loadCardNumber.
            viewModel.loadCardNumber();
        }
    }

    public static final class SubmitClickListener implements android.view.View.OnClickListener {
        public TopUpViewModel2 viewModel;

        /**
         * The whole click is the single hideKeyboard call on the model's view.
         */
        @Override
        public void onClick(View widget) {
            // Attached to secondaryButton: adds or changes the stored payment card (the navigator's
            // billing details screen, mode 4), which the primary button's auto top-up then uses.
            viewModel.view.hideKeyboard();
        }
    }

    public static final class SelectionListener implements TopUpSelectorView.SelectionListener {
        public TopUpViewModel2 viewModel;

        @Override
        public void onSelectionChanged(int which) {
            // which comes from the selector, whose items were built from topUpAmounts in the same
            // order, and it is checked against the list's size before use.
            int maxIndex;
            TopUpViewModel2 vm;
            vm = viewModel;
            maxIndex = vm.topUpAmounts.size();
            Checks.checkIndex(which, maxIndex);
            // For amounts [10, 20, 50], index 1 sets amount to 20. Property 13 then reaches
            // onChangeViewModel through the registration made in setModel and sets bit 0x400, so
            // headerView's text is rebuilt.
            vm.amount = vm.topUpAmounts.get(which);
            vm.notifyPropertyChanged(13);
        }
    }
}
