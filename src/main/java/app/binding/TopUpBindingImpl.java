/*
 * Binds a TopUpViewModel to a top-up layout of twenty-three views, recording each change as a bit
 * in mDirtyFlags. setData registers the model, and executeBindings registers the model's
 * observable fields; each change sets a bit, and the base class then schedules executeBindings.
 * That method takes and clears the bits under the lock, recomputes only the values whose bits are
 * set, and writes each result to its view under the same mask. Six cached listener objects are
 * repointed at the current model on each model or full pass and carry user actions back into it:
 * picking an amount updates the projected balance, and the buttons raise model events or start
 * payment. Every mask contains bit 18, which marks a replaced model, and bit 28, which
 * invalidateAll sets, so either one forces a full pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.domain.models.CreditCard;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpSelectorView;

import app.util.codec.HexCodec;
import app.format.CurrencyFormat;
import app.format.ObservablePair;
import validation.Checks;
import app.presentation.listeners.TopUpViewModel;

import java.math.BigDecimal;

/**
 * Extends TopUpSwitcherBinding, which holds the data, titleSwitcher, subtitleText and
 * topUpSelector fields used here; this class adds the remaining views and all of the change
 * tracking.
 */
public final class TopUpBindingImpl extends TopUpSwitcherBinding {

    /**
     * Maps the IDs of three views that carry no binding expressions to slots 20, 21 and 22 of the
     * array that mapBindings fills; the other slots are filled without an entry here.
     */
    @Nullable
    public static final SparseIntArray sViewIndexes;
    // One bit per observed field or property that still has to be rebound.
    public long mDirtyFlags = -1L;

    static {
        sViewIndexes = new SparseIntArray();
        sViewIndexes.put(R.id.top_up_lorvario_first, 20);
        sViewIndexes.put(R.id.top_up_card_first, 21);
        sViewIndexes.put(R.id.top_up_lorvario_second, 22);
    }

    @NonNull
    public final CardView cardView;
    /**
     * The listener fields start null and are created on the first pass that has a model; later
     * passes reuse the same objects and only repoint their viewModel field.
     */
    @Nullable
    public AmountSelectionListener mSelectionListener;
    @Nullable
    public PayClickListener mPayListener;
    @Nullable
    public NotifyClickListener mNotifyListener;
    @NonNull
    public final LinearLayout lorvaRioLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Button confirmButton;
    @Nullable
    public QNotifyClickListener mQNotifyListener;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final LinearLayout creditCardLayout;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final ProgressBar loadingProgress;
    @Nullable
    public ConfirmClickListener mConfirmListener;
    @Nullable
    public DismissClickListener mDismissListener;
    @NonNull
    public final Button dismissButton;
    @NonNull
    public final Button notifyButton;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final LinearLayout topUpLayout;
    @NonNull
    public final LinearLayout amountLayout;
    @NonNull
    public final TextView labelText;

    /**
     * Lets mapBindings walk the inflated root and fill a 23-slot array with its views, then hands
     * that array to the private constructor, which casts each slot to its view type.
     */
    public TopUpBindingImpl(@NonNull View root, @Nullable DataBindingComponent dataBindingComponent) {

        this(
                dataBindingComponent,
                root,
                mapBindings(dataBindingComponent, root, 23, null, sViewIndexes)
        );
    }

    private TopUpBindingImpl(
            final DataBindingComponent dataBindingComponent,
            final View root,
            final Object[] objectArray) {

        // Slots 8, 12 and 6 go to the base class, which keeps them as titleSwitcher, subtitleText
        // and topUpSelector; those are the only TextSwitcher, plain TextView argument and
        // TopUpSelectorView passed.
        super(
                dataBindingComponent,
                root,
                (TextSwitcher) objectArray[8],
                (TextView) objectArray[12],
                (TopUpSelectorView) objectArray[6]
        );
        // The three spacer frames are cast, so a wrong view type in their slots fails here with a
        // ClassCastException, but they are held only in locals and receive no bindings.
        FrameLayout topUpSpacerLayoutTwo = (FrameLayout) objectArray[21];
        FrameLayout topUpSpacerLayoutOne = (FrameLayout) objectArray[20];
        FrameLayout topUpSpacerLayoutThree = (FrameLayout) objectArray[22];

        // Each located view has its tag cleared after lookup; the root then gets its binding tag
        // from setRootTag at the end.
        LinearLayout topUpRootLayout = (LinearLayout) objectArray[0];
        topUpRootLayout.setTag(null);

        this.cardView = (CardView) objectArray[1];
        this.cardView.setTag(null);

        this.creditCardLayout = (LinearLayout) objectArray[10];
        this.creditCardLayout.setTag(null);

        this.lorvaRioLayout = (LinearLayout) objectArray[11];
        this.lorvaRioLayout.setTag(null);

        primaryButton = (Button) objectArray[13];
        this.primaryButton.setTag(null);

        secondaryButton = (Button) objectArray[14];
        this.secondaryButton.setTag(null);

        dismissButton = (Button) objectArray[15];
        this.dismissButton.setTag(null);

        confirmButton = (Button) objectArray[16];
        this.confirmButton.setTag(null);

        notifyButton = (Button) objectArray[17];
        this.notifyButton.setTag(null);

        loadingProgress = (ProgressBar) objectArray[18];
        this.loadingProgress.setTag(null);

        progressBar = (ProgressBar) objectArray[19];
        this.progressBar.setTag(null);

        this.contentLayout = (LinearLayout) objectArray[2];
        this.contentLayout.setTag(null);

        this.amountText = (TextView) objectArray[3];
        this.amountText.setTag(null);

        this.balanceText = (TextView) objectArray[4];
        this.balanceText.setTag(null);

        this.topUpLayout = (LinearLayout) objectArray[5];
        this.topUpLayout.setTag(null);

        this.amountLayout = (LinearLayout) objectArray[7];
        this.amountLayout.setTag(null);

        this.labelText = (TextView) objectArray[9];
        this.labelText.setTag(null);

        // The base class views are cleared too, because the base constructor has already stored
        // them in their fields.
        this.titleSwitcher.setTag(null);
        this.subtitleText.setTag(null);
        this.topUpSelector.setTag(null);

        // invalidateAll must come after every field assignment, because it requests the first
        // pass; bit 28, which it sets, is in every mask, so that pass writes all views.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setData(@Nullable final TopUpViewModel data) {

        // Registering the model as local field 18 routes its property notifications through
        // onFieldChange case 18 to onChangeData; passing null drops any earlier model's
        // registration.
        updateRegistration(18, data);
        this.data = data;
        synchronized(this) {
            // Bit 0x40000 is bit 18, which every mask in executeBindings contains, so a new model
            // rebinds every view and repoints the listeners. With null, every value falls back to
            // false, null or a hidden state.
            this.mDirtyFlags |= 0x40000L;
        }

        // Id 30 is the same variable id that setVariable accepts, so observers of this binding
        // learn that its model variable changed.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {

        synchronized(this) {
            // Read under the same lock that every writer of mDirtyFlags uses, so a bit set by a
            // change handler on another thread is seen here.
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void invalidateAll() {

        synchronized(this) {
            // Assigns the flag word rather than ORing into it, which drops any single bits already
            // set; bit 28 alone selects every binding, so nothing is lost.
            this.mDirtyFlags = 0x10000000L;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(
            final int localFieldId, final Object object, final int fieldId) {

        // localFieldId is the slot given to updateRegistration: 0 to 17 and 19 are the model's
        // observable fields registered in executeBindings, and 18 is the model from setData.
        // Returning true tells the base class the binding is dirty so it schedules a rebind;
        // unknown slots return false.
        switch(localFieldId) {
            case 0:
                return onChangeDataUseDifferentButtonVisible((ObservableBoolean) object, fieldId);

            case 1:
                return onChangeDataNextButtonVisible((ObservableBoolean) object, fieldId);

            case 2:
                return onChangeDataCardInputVisible((ObservableBoolean) object, fieldId);

            case 3:
                return onChangeDataPayButtonVisible((ObservableBoolean) object, fieldId);

            case 4:
                return onChangeDataContinueButtonEnabled((ObservableBoolean) object, fieldId);

            case 5:
                return onChangeDataAddButtonVisible((ObservableBoolean) object, fieldId);

            case 6:
                return onChangeDataContinueButtonVisible((ObservableBoolean) object, fieldId);

            case 7:
                return onChangeDataSingleCardDisplayName((ObservableField<CharSequence>) object, fieldId);

            case 8:
                return onChangeDataBlockedCardSecondaryText((ObservableField<CharSequence>) object, fieldId);

            case 9:
                return onChangeDataSingleCardType((ObservableField<CharSequence>) object, fieldId);

            case 10:
                return onChangeDataNextButtonEnabled((ObservableBoolean) object, fieldId);

            case 11:
                return onChangeDataPayButtonEnabled((ObservableBoolean) object, fieldId);

            case 12:
                return onChangeDataLoading((ObservableBoolean) object, fieldId);

            case 13:
                return onChangeDataBlockedCardSecondaryTextVisible((ObservableBoolean) object, fieldId);

            case 14:
                return onChangeDataDisclaimerVisible((ObservableBoolean) object, fieldId);

            case 15:
                return onChangeDataAddButtonEnabled((ObservableBoolean) object, fieldId);

            case 16:
                return onChangeDataUseDifferentButtonEnabled((ObservableBoolean) object, fieldId);

            case 17:
                return onChangeDataSingleCardDetailsVisible((ObservableBoolean) object, fieldId);

            case 18:
                return onChangeData((TopUpViewModel) object, fieldId);

            case 19:
                return onChangeDataLoaded((ObservableBoolean) object, fieldId);

        }

        return false;
    }

    private boolean onChangeDataUseDifferentButtonVisible(
            final ObservableBoolean observableBoolean, final int fieldId) {

        // Every single-field handler follows this pattern. fieldId 0 is the whole-object
        // notification that an ObservableBoolean or ObservableField sends when its value changes,
        // and it sets the dirty bit numbered like the slot; here slot 0 sets bit 0x1. Any other
        // fieldId is ignored.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataNextButtonVisible(
            final ObservableBoolean observableBoolean, final int fieldId) {

        // Slot 1 sets bit 0x2, which mask 0x10040002 reads to decide confirmButton visibility.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataCardInputVisible(
            final ObservableBoolean observableBoolean, final int fieldId) {

        // Slot 2 sets bit 0x4, which mask 0x10040004 reads to decide cardView visibility.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataPayButtonVisible(
            final ObservableBoolean observableBoolean, final int fieldId) {

        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataContinueButtonEnabled(
            final ObservableBoolean observableBoolean, final int fieldId) {

        // Slot 4 sets bit 0x10, which decides dismissButton's enabled state; the set(false) call
        // in DismissClickListener arrives here.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataAddButtonVisible(
            final ObservableBoolean observableBoolean, final int fieldId) {

        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataContinueButtonVisible(
            final ObservableBoolean observableBoolean, final int fieldId) {

        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataSingleCardDisplayName(
            final ObservableField<CharSequence> observableField, final int fieldId) {

        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataBlockedCardSecondaryText(
            final ObservableField<CharSequence> observableField, final int fieldId) {

        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataSingleCardType(
            final ObservableField<CharSequence> observableField, final int fieldId) {

        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataNextButtonEnabled(
            final ObservableBoolean observableBoolean, final int fieldId) {

        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x400L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataPayButtonEnabled(
            final ObservableBoolean observableBoolean, final int fieldId) {

        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x800L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataLoading(
            final ObservableBoolean observableBoolean, final int fieldId) {

        // Slot 12 sets bit 0x1000, which is 1 << 12, and mask 0x10041000 reads it for
        // loadingProgress visibility.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1000L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataBlockedCardSecondaryTextVisible(
            final ObservableBoolean observableBoolean, final int fieldId) {

        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2000L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataDisclaimerVisible(
            final ObservableBoolean observableBoolean, final int fieldId) {

        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4000L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataAddButtonEnabled(
            final ObservableBoolean observableBoolean, final int fieldId) {

        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8000L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataUseDifferentButtonEnabled(
            final ObservableBoolean observableBoolean, final int fieldId) {

        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x10000L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeDataSingleCardDetailsVisible(
            final ObservableBoolean observableBoolean, final int fieldId) {

        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x20000L;
            }
            return true;
        }

        return false;
    }

    // fieldId is the binding id of the view model property that changed.
    private boolean onChangeData(final TopUpViewModel topUpViewModel, final int fieldId) {

        // fieldId 0 means the whole model changed, so it marks bit 18 just as setData does, and
        // that rebinds everything.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x40000L;
            }
            return true;
        }

        // Ids 26 and 28 set bits 20 and 21, which gate the topUpLayout visibility test for
        // topUpState == 1 and the rebuilt amount list respectively.
        if(fieldId == 26) {
            synchronized(this) {
                this.mDirtyFlags |= 0x100000L;
            }
            return true;
        }

        if(fieldId == 28) {
            synchronized(this) {
                this.mDirtyFlags |= 0x200000L;
            }
            return true;
        }

        // Ids 3 and 4 are the two that AmountSelectionListener fires. Id 3 sets bit 22 for the
        // balance text and amountLayout's description, and id 4 sets bit 23 for titleSwitcher
        // visibility.
        if(fieldId == 3) {
            synchronized(this) {
                this.mDirtyFlags |= 0x400000L;
            }
            return true;
        }

        if(fieldId == 4) {
            synchronized(this) {
                this.mDirtyFlags |= 0x800000L;
            }
            return true;
        }

        // Ids 15 and 6 set bits 24 and 25, which select creditCardLayout (topUpState == 2) and
        // lorvaRioLayout (topUpState == 3).
        if(fieldId == 15) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1000000L;
            }
            return true;
        }

        if(fieldId == 6) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2000000L;
            }
            return true;
        }

        // Ids 22 and 23 set bits 26 and 27, which cover the primary button's content description
        // and its text.
        if(fieldId == 22) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4000000L;
            }
            return true;
        }

        if(fieldId == 23) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8000000L;
            }
            return true;
        }

        // Any other property id returns false, so a change to a property that this layout does not
        // read causes no rebind.
        return false;
    }

    private boolean onChangeDataLoaded(
            final ObservableBoolean observableBoolean, final int fieldId) {

        // Slot 19 sets bit 0x80000, which mask 0x100C0000 reads for progressBar visibility.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x80000L;
            }
            return true;
        }

        return false;
    }

    // Recomputes and applies only the bindings whose dirty bits are set.
    @Override
    public final void executeBindings() {

        long dirtyFlags;
        // The bits are copied and cleared in one locked step, so a change that arrives while this
        // pass runs sets a fresh bit and is handled by a later pass rather than lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // The model is read once into a local, and every value below uses that snapshot; a null
        // model sends each computation to its default.
        TopUpViewModel topUpViewModel = this.data;
        QNotifyClickListener qNotifyClickListener;
        AmountSelectionListener selectionListener;
        PayClickListener payClickListener;
        DismissClickListener dismissClickListener;
        ConfirmClickListener confirmClickListener;
        CharSequence[] topUpAmountItems;
        NotifyClickListener notifyClickListener;
        int confirmButtonVisibility;
        String balanceAfterText;
        int dismissButtonVisibility;
        int progressBarVisibility;
        boolean secondaryButtonEnabled;
        int secondaryButtonVisibility;
        int creditCardLayoutVisibility;
        int contentLayoutVisibility;
        int cardViewVisibility;
        boolean dismissButtonEnabled;
        String balanceDescription;
        String primaryButtonDescription;
        int notifyButtonVisibility;
        CharSequence amountTextValue;
        CharSequence balanceTextValue;
        boolean confirmButtonEnabled;
        boolean primaryButtonEnabled;
        CharSequence blockedCardTextValue;
        int topUpLayoutVisibility;
        int loadingProgressVisibility;
        int blockedCardTextVisibility;
        int labelTextVisibility;
        int balanceAfterVisibility;
        boolean notifyButtonEnabled;
        String primaryButtonText;
        int lorvaRioLayoutVisibility;
        int primaryButtonVisibility;

        // 0x1FFFFFFF covers bits 0 to 28, which are all the bits that the change handlers and
        // invalidateAll set. When none of them is set, every value takes a placeholder in the else
        // branch and no setter below fires.
        if((dirtyFlags & 0x1FFFFFFFL) != 0L) {
            // Each mask pairs a value's own bit with bit 18 (model replaced) and bit 28 (full
            // pass). Here bit 0 comes from slot 0, so the value is recomputed when that field, the
            // model or everything changes.
            long bitmask1 = dirtyFlags & 0x10040001L;

            if(bitmask1 != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.useDifferentButtonVisible;
                }
                else {
                    observableBoolean = null;
                }

                // Re-registering on each pass points slot 0 at whatever observable the current
                // model holds; passing null when there is no model drops the earlier registration.
                updateRegistration(0, observableBoolean);
                boolean value;
                if(observableBoolean != null) {
                    value = observableBoolean.get();
                }
                else {
                    value = false;
                }

                if(bitmask1 != 0L) {
                    dirtyFlags |= value ? 17179869184L : 8589934592L;
                }

                // A false or missing value hides the secondary button with GONE, which also
                // removes it from the layout.
                secondaryButtonVisibility = value ? View.VISIBLE : View.GONE;
            }
            else {
                // The placeholder 0 equals View.VISIBLE but is never written, because the setter
                // for this view checks the same mask that skipped this block.
                secondaryButtonVisibility = 0;
            }

            // Listeners are refreshed only on a model change or a full pass, and only when a model
            // exists. Each cached instance is created once and then repointed, and all six are
            // attached together under mask 0x10040000 below.
            if((dirtyFlags & 0x10040000L) != 0L && topUpViewModel != null) {
                qNotifyClickListener = mQNotifyListener;
                if(qNotifyClickListener == null) {
                    qNotifyClickListener = new QNotifyClickListener();
                    mQNotifyListener = qNotifyClickListener;
                }
                qNotifyClickListener.viewModel = topUpViewModel;

                notifyClickListener = mNotifyListener;
                if(notifyClickListener == null) {
                    notifyClickListener = new NotifyClickListener();
                    mNotifyListener = notifyClickListener;
                }
                notifyClickListener.viewModel = topUpViewModel;

                selectionListener = mSelectionListener;
                if(selectionListener == null) {
                    selectionListener = new AmountSelectionListener();
                    mSelectionListener = selectionListener;
                }
                selectionListener.viewModel = topUpViewModel;

                payClickListener = mPayListener;
                if(payClickListener == null) {
                    payClickListener = new PayClickListener();
                    mPayListener = payClickListener;
                }
                payClickListener.viewModel = topUpViewModel;

                dismissClickListener = mDismissListener;
                if(dismissClickListener == null) {
                    dismissClickListener = new DismissClickListener();
                    mDismissListener = dismissClickListener;
                }
                dismissClickListener.viewModel = topUpViewModel;

                confirmClickListener = mConfirmListener;
                if(confirmClickListener == null) {
                    confirmClickListener = new ConfirmClickListener();
                    mConfirmListener = confirmClickListener;
                }
                confirmClickListener.viewModel = topUpViewModel;
            }
            else {
                // When this branch runs on a model or full pass because the model is null, the
                // setter block below detaches all six listeners from their views. When neither bit
                // is set, these nulls are never written.
                notifyClickListener = null;
                qNotifyClickListener = null;
                selectionListener = null;
                payClickListener = null;
                dismissClickListener = null;
                confirmClickListener = null;
            }

            long bitmask2 = dirtyFlags & 0x10040002L;

            if(bitmask2 != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.nextButtonVisible;
                }
                else {
                    observableBoolean = null;
                }

                updateRegistration(1, observableBoolean);
                boolean value;
                if(observableBoolean != null) {
                    value = observableBoolean.get();
                }
                else {
                    value = false;
                }

                if(bitmask2 != 0L) {
                    dirtyFlags |= value ? 70368744177664L : 35184372088832L;
                }

                // nextButtonVisible drives confirmButton, shown with VISIBLE or removed with GONE.
                confirmButtonVisibility = value ? View.VISIBLE : View.GONE;
            }
            else {
                confirmButtonVisibility = 0;
            }

            if((dirtyFlags & 0x10240000L) != 0L && topUpViewModel != null) {
                // The labels are built from topUpAmounts in order, so index i in the selector
                // always names topUpAmounts.get(i), which AmountSelectionListener relies on. For
                // example, three amounts give a three-element array; without a model the array is
                // null.
                int size = topUpViewModel.topUpAmounts.size();
                topUpAmountItems = new CharSequence[size];
                for(int counter = 0; counter < size; counter++) {
                    BigDecimal amount = topUpViewModel.topUpAmounts.get(counter);
                    topUpAmountItems[counter] = CurrencyFormat.wholeDollarFormat.format(amount);
                }
            }
            else {
                topUpAmountItems = null;
            }

            long bitmask3 = dirtyFlags & 0x10040004L;

            if(bitmask3 != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.cardInputVisible;
                }
                else {
                    observableBoolean = null;
                }

                updateRegistration(2, observableBoolean);
                boolean value;
                if(observableBoolean != null) {
                    value = observableBoolean.get();
                }
                else {
                    value = false;
                }

                if(bitmask3 != 0L) {
                    dirtyFlags |= value ? 1125899906842624L : 562949953421312L;
                }

                // cardInputVisible uses INVISIBLE rather than GONE, so the card view keeps its
                // space while hidden.
                cardViewVisibility = value ? View.VISIBLE : View.INVISIBLE;
            }
            else {
                cardViewVisibility = 0;
            }

            long bitmask4 = dirtyFlags & 0x10040008L;

            if(bitmask4 != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.payButtonVisible;
                }
                else {
                    observableBoolean = null;
                }

                updateRegistration(3, observableBoolean);
                boolean value;
                if(observableBoolean != null) {
                    value = observableBoolean.get();
                }
                else {
                    value = false;
                }

                if(bitmask4 != 0L) {
                    dirtyFlags |= value ? 4503599627370496L : 2251799813685248L;
                }

                // payButtonVisible drives primaryButton, the button that carries PayClickListener.
                primaryButtonVisibility = value ? View.VISIBLE : View.GONE;
            }
            else {
                primaryButtonVisibility = 0;
            }

            // continueButtonEnabled sets dismissButton's enabled state; unless bit 4, 18 or 28 is
            // set, the false below is never written.
            if((dirtyFlags & 0x10040010L) != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.continueButtonEnabled;
                }
                else {
                    observableBoolean = null;
                }

                updateRegistration(4, observableBoolean);
                if(observableBoolean != null) {
                    dismissButtonEnabled = observableBoolean.get();
                }
                else {
                    dismissButtonEnabled = false;
                }
            }
            else {
                dismissButtonEnabled = false;
            }

            // A model with no balanceAfter yields an empty string, and a null model yields null.
            // Either value is the format argument for amountLayout's content description and is
            // also shown in titleSwitcher.
            if((dirtyFlags & 0x10440000L) != 0L) {
                if(topUpViewModel != null) {
                    BigDecimal balanceAfter = topUpViewModel.balanceAfter;
                    if(balanceAfter == null) {
                        balanceAfterText = "";
                    }
                    else {
                        balanceAfterText = CurrencyFormat.dollarFormat.format(balanceAfter);
                    }
                }
                else {
                    balanceAfterText = null;
                }

                balanceDescription = this.amountLayout.getResources().getString(R.string.desc_credit_card_balance, balanceAfterText);
            }
            else {
                balanceDescription = null;
                balanceAfterText = null;
            }

            // The description formats payButtonText passed through HexCodec.joinChars. When
            // payButtonText is null, the formatted result is replaced by the plain
            // credit_card_pay_button_description string.
            if((dirtyFlags & 0x14040000L) != 0L && topUpViewModel != null) {
                String payButtonText = topUpViewModel.payButtonText;
                Object[] formatArgs = {payButtonText != null ? HexCodec.joinChars(payButtonText.toCharArray()) : ""};
                primaryButtonDescription = topUpViewModel.strings.getString(R.string.credit_card_pay_button_description_2, formatArgs);
                if (payButtonText == null) primaryButtonDescription = topUpViewModel.strings.getString(R.string.credit_card_pay_button_description);
            }
            else {
                primaryButtonDescription = null;
            }

            long bitmask5 = dirtyFlags & 0x10040020L;

            if(bitmask5 != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.addButtonVisible;
                }
                else {
                    observableBoolean = null;
                }

                updateRegistration(5, observableBoolean);
                boolean value;
                if(observableBoolean != null) {
                    value = observableBoolean.get();
                }
                else {
                    value = false;
                }

                if(bitmask5 != 0L) {
                    dirtyFlags |= value ? 17592186044416L : 8796093022208L;
                }

                // addButtonVisible controls notifyButton, the button that carries
                // QNotifyClickListener.
                notifyButtonVisibility = value ? View.VISIBLE : View.GONE;
            }
            else {
                notifyButtonVisibility = 0;
            }

            long bitmask6 = dirtyFlags & 0x10040040L;

            if(bitmask6 != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.continueButtonVisible;
                }
                else {
                    observableBoolean = null;
                }

                updateRegistration(6, observableBoolean);
                boolean value;
                if(observableBoolean != null) {
                    value = observableBoolean.get();
                }
                else {
                    value = false;
                }

                if(bitmask6 != 0L) {
                    dirtyFlags |= value ? 4294967296L : 2147483648L;
                }

                // continueButtonVisible controls dismissButton, whose enabled state comes from
                // continueButtonEnabled above.
                dismissButtonVisibility = value ? View.VISIBLE : View.GONE;
            }
            else {
                dismissButtonVisibility = 0;
            }

            // singleCardDisplayName becomes amountText's text; a missing field or model sets it to
            // null.
            if((dirtyFlags & 0x10040080L) != 0L) {
                ObservableField<CharSequence> observableField;
                if(topUpViewModel != null) {
                    observableField = topUpViewModel.singleCardDisplayName;
                }
                else {
                    observableField = null;
                }

                updateRegistration(7, observableField);
                if(observableField != null) {
                    amountTextValue = observableField.get();
                }
                else {
                    amountTextValue = null;
                }
            }
            else {
                amountTextValue = null;
            }

            // blockedCardSecondaryText becomes the text of the base class's subtitleText.
            if((dirtyFlags & 0x10040100L) != 0L) {
                ObservableField<CharSequence> observableField;
                if(topUpViewModel != null) {
                    observableField = topUpViewModel.blockedCardSecondaryText;
                }
                else {
                    observableField = null;
                }

                updateRegistration(8, observableField);
                if(observableField != null) {
                    blockedCardTextValue = observableField.get();
                }
                else {
                    blockedCardTextValue = null;
                }
            }
            else {
                blockedCardTextValue = null;
            }

            // singleCardType becomes balanceText's text.
            if((dirtyFlags & 0x10040200L) != 0L) {
                ObservableField<CharSequence> observableField;
                if(topUpViewModel != null) {
                    observableField = topUpViewModel.singleCardType;
                }
                else {
                    observableField = null;
                }

                updateRegistration(9, observableField);
                if(observableField != null) {
                    balanceTextValue = observableField.get();
                }
                else {
                    balanceTextValue = null;
                }
            }
            else {
                balanceTextValue = null;
            }

            // nextButtonEnabled sets confirmButton's enabled state, pairing with nextButtonVisible
            // above.
            if((dirtyFlags & 0x10040400L) != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.nextButtonEnabled;
                }
                else {
                    observableBoolean = null;
                }

                updateRegistration(10, observableBoolean);
                if(observableBoolean != null) {
                    confirmButtonEnabled = observableBoolean.get();
                }
                else {
                    confirmButtonEnabled = false;
                }
            }
            else {
                confirmButtonEnabled = false;
            }

            // payButtonEnabled sets primaryButton's enabled state.
            if((dirtyFlags & 0x10040800L) != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.payButtonEnabled;
                }
                else {
                    observableBoolean = null;
                }

                updateRegistration(11, observableBoolean);
                if(observableBoolean != null) {
                    primaryButtonEnabled = observableBoolean.get();
                }
                else {
                    primaryButtonEnabled = false;
                }
            }
            else {
                primaryButtonEnabled = false;
            }

            long bitmask7 = dirtyFlags & 0x11040000L;

            if(bitmask7 != 0L) {
                // topUpState picks among three layouts: 1 shows topUpLayout, 2 shows
                // creditCardLayout and 3 shows lorvaRioLayout. For any one state value at most one
                // test holds; any other value, or no model, gives GONE. Each layout is retested
                // only with its own bit (20, 24 or 25), bit 18 or bit 28.
                boolean creditCardState = topUpViewModel != null && topUpViewModel.topUpState == 2;

                if(bitmask7 != 0L) {
                    dirtyFlags |= creditCardState ? 1073741824L : 536870912L;
                }

                creditCardLayoutVisibility = creditCardState ? View.VISIBLE : View.GONE;
            }
            else {
                creditCardLayoutVisibility = 0;
            }

            long bitmask8 = dirtyFlags & 0x10140000L;

            if(bitmask8 != 0L) {
                boolean topUpStateOne = topUpViewModel != null && topUpViewModel.topUpState == 1;

                if(bitmask8 != 0L) {
                    dirtyFlags |= topUpStateOne ? 18014398509481984L : 9007199254740992L;
                }

                topUpLayoutVisibility = topUpStateOne ? View.VISIBLE : View.GONE;
            }
            else {
                topUpLayoutVisibility = 0;
            }

            long bitmask9 = dirtyFlags & 0x10041000L;

            // loading drives loadingProgress, hidden with INVISIBLE so that it keeps its space.
            if(bitmask9 != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.loading;
                }
                else {
                    observableBoolean = null;
                }

                updateRegistration(12, observableBoolean);
                boolean value;
                if(observableBoolean != null) {
                    value = observableBoolean.get();
                }
                else {
                    value = false;
                }

                if(bitmask9 != 0L) {
                    dirtyFlags |= value ? 288230376151711744L : 144115188075855872L;
                }

                loadingProgressVisibility = value ? View.VISIBLE : View.INVISIBLE;
            }
            else {
                loadingProgressVisibility = 0;
            }

            long bitmask10 = dirtyFlags & 0x10042000L;

            // blockedCardSecondaryTextVisible toggles subtitleText between VISIBLE and GONE.
            if(bitmask10 != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.blockedCardSecondaryTextVisible;
                }
                else {
                    observableBoolean = null;
                }

                updateRegistration(13, observableBoolean);
                boolean value;
                if(observableBoolean != null) {
                    value = observableBoolean.get();
                }
                else {
                    value = false;
                }

                if(bitmask10 != 0L) {
                    dirtyFlags |= value ? 72057594037927936L : 36028797018963968L;
                }

                blockedCardTextVisibility = value ? View.VISIBLE : View.GONE;
            }
            else {
                blockedCardTextVisibility = 0;
            }

            long bitmask11 = dirtyFlags & 0x10044000L;

            // disclaimerVisible toggles labelText between VISIBLE and GONE.
            if(bitmask11 != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.disclaimerVisible;
                }
                else {
                    observableBoolean = null;
                }

                updateRegistration(14, observableBoolean);
                boolean value;
                if(observableBoolean != null) {
                    value = observableBoolean.get();
                }
                else {
                    value = false;
                }

                if(bitmask11 != 0L) {
                    dirtyFlags |= value ? 274877906944L : 137438953472L;
                }

                labelTextVisibility = value ? View.VISIBLE : View.GONE;
            }
            else {
                labelTextVisibility = 0;
            }

            // addButtonEnabled sets notifyButton's enabled state.
            if((dirtyFlags & 0x10048000L) != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.addButtonEnabled;
                }
                else {
                    observableBoolean = null;
                }

                updateRegistration(15, observableBoolean);
                if(observableBoolean != null) {
                    notifyButtonEnabled = observableBoolean.get();
                }
                else {
                    notifyButtonEnabled = false;
                }
            }
            else {
                notifyButtonEnabled = false;
            }

            long bitmask12 = dirtyFlags & 0x10840000L;

            if(bitmask12 != 0L) {
                // titleSwitcher shows only when balanceAfter is set. Bit 23 comes from property id
                // 4, which AmountSelectionListener fires after computing a new balance, so picking
                // an amount both fills titleSwitcher and reveals it.
                boolean hasBalanceAfter = topUpViewModel != null && topUpViewModel.balanceAfter != null;

                if(bitmask12 != 0L) {
                    dirtyFlags |= hasBalanceAfter ? 4398046511104L : 2199023255552L;
                }

                balanceAfterVisibility = hasBalanceAfter ? View.VISIBLE : View.INVISIBLE;
            }
            else {
                balanceAfterVisibility = 0;
            }

            long bitmask13 = dirtyFlags & 0x12040000L;

            if(bitmask13 != 0L) {
                boolean lorvaRioState = topUpViewModel != null && topUpViewModel.topUpState == 3;

                if(bitmask13 != 0L) {
                    dirtyFlags |= lorvaRioState ? 68719476736L : 34359738368L;
                }

                lorvaRioLayoutVisibility = lorvaRioState ? View.VISIBLE : View.GONE;
            }
            else {
                lorvaRioLayoutVisibility = 0;
            }

            // useDifferentButtonEnabled sets secondaryButton's enabled state.
            if((dirtyFlags & 0x10050000L) != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.useDifferentButtonEnabled;
                }
                else {
                    observableBoolean = null;
                }

                updateRegistration(16, observableBoolean);
                if(observableBoolean != null) {
                    secondaryButtonEnabled = observableBoolean.get();
                }
                else {
                    secondaryButtonEnabled = false;
                }
            }
            else {
                secondaryButtonEnabled = false;
            }

            // singleCardDetailsVisible shows contentLayout, which is hidden with INVISIBLE.
            long bitmask14 = dirtyFlags & 0x10060000L;

            if(bitmask14 != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.singleCardDetailsVisible;
                }
                else {
                    observableBoolean = null;
                }

                updateRegistration(17, observableBoolean);
                boolean value;
                if(observableBoolean != null) {
                    value = observableBoolean.get();
                }
                else {
                    value = false;
                }

                if(bitmask14 != 0L) {
                    dirtyFlags |= value ? 281474976710656L : 140737488355328L;
                }

                contentLayoutVisibility = value ? View.VISIBLE : View.INVISIBLE;
            }
            else {
                contentLayoutVisibility = 0;
            }

            // The text formats payButtonText into credit_card_pay_button_text. A null
            // payButtonText swaps in credit_card_pay_button_description, the same string the
            // content description falls back to.
            if((dirtyFlags & 0x18040000L) != 0L && topUpViewModel != null) {
                Object[] formatArgs = {topUpViewModel.payButtonText};
                primaryButtonText = topUpViewModel.strings.getString(R.string.credit_card_pay_button_text, formatArgs);
                // before a payment card is chosen the button reads Pay, as the card form's pay button does
                if (topUpViewModel.payButtonText == null) primaryButtonText = topUpViewModel.strings.getString(R.string.credit_card_pay_button_description);
            }
            else {
                primaryButtonText = null;
            }

            long bitmask15 = dirtyFlags & 0x100C0000L;

            if(bitmask15 != 0L) {
                ObservableBoolean observableBoolean;
                if(topUpViewModel != null) {
                    observableBoolean = topUpViewModel.loaded;
                }
                else {
                    observableBoolean = null;
                }

                // loaded drives progressBar, which is VISIBLE when true and INVISIBLE otherwise.
                updateRegistration(19, observableBoolean);
                boolean value;
                if(observableBoolean != null) {
                    value = observableBoolean.get();
                }
                else {
                    value = false;
                }

                if(bitmask15 != 0L) {
                    dirtyFlags |= value ? 1099511627776L : 549755813888L;
                }

                progressBarVisibility = value ? View.VISIBLE : View.INVISIBLE;
            }
            else {
                progressBarVisibility = 0;
            }
        }
        else {
            // With no dirty bit in range, these placeholders exist only to satisfy definite
            // assignment. No setter below fires, since each checks a subset of bits already known
            // to be zero.
            creditCardLayoutVisibility = 0;
            lorvaRioLayoutVisibility = 0;
            primaryButtonDescription = null;
            primaryButtonEnabled = false;
            notifyClickListener = null;
            cardViewVisibility = 0;
            primaryButtonText = null;
            qNotifyClickListener = null;
            selectionListener = null;
            payClickListener = null;
            dismissClickListener = null;
            confirmClickListener = null;
            primaryButtonVisibility = 0;
            secondaryButtonEnabled = false;
            secondaryButtonVisibility = 0;
            dismissButtonEnabled = false;
            dismissButtonVisibility = 0;
            confirmButtonEnabled = false;
            confirmButtonVisibility = 0;
            notifyButtonEnabled = false;
            notifyButtonVisibility = 0;
            loadingProgressVisibility = 0;
            progressBarVisibility = 0;
            contentLayoutVisibility = 0;
            amountTextValue = null;
            balanceTextValue = null;
            topUpLayoutVisibility = 0;
            labelTextVisibility = 0;
            balanceDescription = null;
            balanceAfterText = null;
            balanceAfterVisibility = 0;
            blockedCardTextValue = null;
            blockedCardTextVisibility = 0;
            topUpAmountItems = null;
        }

        // Each setter uses exactly the mask that computed its value, so a view is written only
        // when its value was recomputed in this pass, and no placeholder reaches a view.
        if((dirtyFlags & 0x10040004L) != 0L) {
            this.cardView.setVisibility(cardViewVisibility);
        }
        if((dirtyFlags & 0x11040000L) != 0L) {
            this.creditCardLayout.setVisibility(creditCardLayoutVisibility);
        }
        if((dirtyFlags & 0x12040000L) != 0L) {
            this.lorvaRioLayout.setVisibility(lorvaRioLayoutVisibility);
        }

        // Content descriptions are written only when ViewDataBinding.getBuildSdkInt() is at least
        // 4; on lower levels the description is left unchanged.
        if((dirtyFlags & 0x14040000L) != 0L && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.primaryButton.setContentDescription(primaryButtonDescription);
        }
        if((dirtyFlags & 0x10040800L) != 0L) {
            this.primaryButton.setEnabled(primaryButtonEnabled);
        }
        // All six listeners are attached together on bit 18 or bit 28 only. A field change alone
        // never reattaches them, because the same objects are reused and only their viewModel
        // field moves.
        if((dirtyFlags & 0x10040000L) != 0L) {
            this.primaryButton.setOnClickListener(payClickListener);
            this.secondaryButton.setOnClickListener(notifyClickListener);
            this.dismissButton.setOnClickListener(dismissClickListener);
            this.confirmButton.setOnClickListener(confirmClickListener);
            this.notifyButton.setOnClickListener(qNotifyClickListener);
            this.topUpSelector.setSelectionChangeListener(selectionListener);
        }
        if((dirtyFlags & 0x18040000L) != 0L) {
            // TextViewBindingAdapter.setText compares against the current text and skips an
            // unchanged value instead of assigning it again.
            TextViewBindingAdapter.setText(this.primaryButton, primaryButtonText);
        }
        if((dirtyFlags & 0x10040008L) != 0L) {
            this.primaryButton.setVisibility(primaryButtonVisibility);
        }
        if((dirtyFlags & 0x10050000L) != 0L) {
            this.secondaryButton.setEnabled(secondaryButtonEnabled);
        }
        if((dirtyFlags & 0x10040001L) != 0L) {
            this.secondaryButton.setVisibility(secondaryButtonVisibility);
        }
        if((dirtyFlags & 0x10040010L) != 0L) {
            this.dismissButton.setEnabled(dismissButtonEnabled);
        }
        if((dirtyFlags & 0x10040040L) != 0L) {
            this.dismissButton.setVisibility(dismissButtonVisibility);
        }
        if((dirtyFlags & 0x10040400L) != 0L) {
            this.confirmButton.setEnabled(confirmButtonEnabled);
        }
        if((dirtyFlags & 0x10040002L) != 0L) {
            this.confirmButton.setVisibility(confirmButtonVisibility);
        }
        if((dirtyFlags & 0x10048000L) != 0L) {
            this.notifyButton.setEnabled(notifyButtonEnabled);
        }
        if((dirtyFlags & 0x10040020L) != 0L) {
            this.notifyButton.setVisibility(notifyButtonVisibility);
        }
        if((dirtyFlags & 0x10041000L) != 0L) {
            this.loadingProgress.setVisibility(loadingProgressVisibility);
        }
        if((dirtyFlags & 0x100C0000L) != 0L) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if((dirtyFlags & 0x10060000L) != 0L) {
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }
        if((dirtyFlags & 0x10040080L) != 0L) {
            TextViewBindingAdapter.setText(amountText, amountTextValue);
        }
        if((dirtyFlags & 0x10040200L) != 0L) {
            TextViewBindingAdapter.setText(balanceText, balanceTextValue);
        }
        if((dirtyFlags & 0x10140000L) != 0L) {
            this.topUpLayout.setVisibility(topUpLayoutVisibility);
        }
        // balanceAfterText is used twice: as amountLayout's description argument and as
        // titleSwitcher's displayed text. titleSwitcher's visibility is handled separately under
        // mask 0x10840000.
        if((dirtyFlags & 0x10440000L) != 0L) {
            if(ViewDataBinding.getBuildSdkInt() >= 4) {
                this.amountLayout.setContentDescription(balanceDescription);
            }
            this.titleSwitcher.setText(balanceAfterText);
        }
        if((dirtyFlags & 0x10044000L) != 0L) {
            this.labelText.setVisibility(labelTextVisibility);
        }
        if((dirtyFlags & 0x10840000L) != 0L) {
            this.titleSwitcher.setVisibility(balanceAfterVisibility);
        }
        if((dirtyFlags & 0x10040100L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, blockedCardTextValue);
        }
        if((dirtyFlags & 0x10042000L) != 0L) {
            this.subtitleText.setVisibility(blockedCardTextVisibility);
        }
        // The selector's items are replaced on bit 21, 18 or 28; a null array reaches the selector
        // when there is no model.
        if((dirtyFlags & 0x10240000L) != 0L) {
            this.topUpSelector.setItems(topUpAmountItems);
        }
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {

        // Only variable id 30 is handled, and it goes to setData with the object cast to
        // TopUpViewModel, so any other type throws ClassCastException. Other ids return false,
        // which tells the caller this layout has no such variable.
        if(30 == variableId) {
            setData((TopUpViewModel) variable);
        }
        else {
            return false;
        }

        return true;
    }

    /**
     * Set as topUpSelector's selection listener; index refers to the array that executeBindings
     * builds from topUpAmounts.
     */
    public static final class AmountSelectionListener implements TopUpSelectorView.SelectionListener {

        public TopUpViewModel viewModel;

        @Override
        public final void onSelectionChanged(final int index) {

            // viewModel is assigned only on passes that have a model, so here it refers to the
            // most recently bound non-null model.
            TopUpViewModel model = viewModel;
            // Checks.checkIndex receives the index and the list size before the lookup.
            Checks.checkIndex(index, model.topUpAmounts.size());
            // The chosen amount is stored on the model and added to cardBalance. For example, a
            // cardBalance of 12.50 and a selected 20 give a balanceAfter of 32.50.
            BigDecimal amount = model.amount = model.topUpAmounts.get(index);
            model.balanceAfter = model.cardBalance.add(amount);
            // Property ids 3 and 4 reach onChangeData and set bits 22 and 23. The next pass then
            // formats the new balance into titleSwitcher and amountLayout's description, and makes
            // titleSwitcher visible.
            model.notifyPropertyChanged(3);
            model.notifyPropertyChanged(4);
        }
    }

    /**
     * Attached to confirmButton, whose visibility and enabled state come from nextButtonVisible
     * and nextButtonEnabled.
     */
    public static final class ConfirmClickListener implements View.OnClickListener {

        public TopUpViewModel viewModel;

        @Override
        public final void onClick(final View view) {

            TopUpViewModel model = viewModel;
            LorvaRio lorvaRio = model.selectedCard;
            BigDecimal amount = model.amount;
            ObservablePair nextEvent = model.cardBalanceEvent;
            // Both halves of cardBalanceEvent are filled before notifyChange, so an observer that
            // reads the pair on notification sees the selected card and the current amount
            // together.
            nextEvent.first = lorvaRio;
            nextEvent.second = amount;
            nextEvent.notifyChange();
        }
    }

    /**
     * Attached to dismissButton, whose visibility and enabled state come from
     * continueButtonVisible and continueButtonEnabled.
     */
    public static final class DismissClickListener implements View.OnClickListener {

        public TopUpViewModel viewModel;

        @Override
        public final void onClick(final View view) {

            TopUpViewModel model = viewModel;
            // errorEvent fires first. Then continueButtonEnabled.set(false) disables dismissButton
            // itself through slot 4 and bit 0x10, so it takes no more clicks until the model
            // enables it again.
            model.errorEvent.notifyChange();
            model.continueButtonEnabled.set(false);
        }
    }

    /**
     * Attached to secondaryButton; it fires clearEvent, the same event that QNotifyClickListener
     * fires from notifyButton.
     */
    public static final class NotifyClickListener implements View.OnClickListener {

        public TopUpViewModel viewModel;

        @Override
        public final void onClick(final View view) {

            viewModel.clearEvent.notifyChange();
        }
    }

    /**
     * Attached to primaryButton. The outcome depends on altCreditCard, paymentOptionsRequired,
     * creditCardEnabled and the selected card's isTopUpAllowed.
     */
    public static final class PayClickListener implements View.OnClickListener {

        public TopUpViewModel viewModel;

        @Override
        public final void onClick(final View view) {

            TopUpViewModel model = viewModel;
            CreditCard card = model.altCreditCard;
            // Without altCreditCard, payment options are shown when paymentOptionsRequired is set;
            // otherwise router.pay receives no card and the model's paymentReference.
            if(card == null) {
                if(model.paymentOptionsRequired) {
                    model.showPaymentOptions();
                }
                else {
                    LorvaRio lorvaRio = model.selectedCard;
                    BigDecimal amount = model.amount;
                    String reference = model.paymentReference;
                    model.router.pay(lorvaRio, false, amount, null, false, reference);
                }
            }
            else if(!model.creditCardEnabled) {
                // With altCreditCard set but creditCardEnabled false, payment options are shown
                // instead of paying.
                model.showPaymentOptions();
            }
            else {
                // selectedCard is dereferenced on this path, so it must be non-null here. A card
                // that disallows top-up also falls back to payment options.
                LorvaRio lorvaRio = model.selectedCard;
                if(!lorvaRio.isTopUpAllowed()) {
                    model.showPaymentOptions();
                }
                else {
                    BigDecimal amount = model.amount;
                    // Only this path passes altCreditCard to router.pay, with null where the other
                    // call passes paymentReference.
                    model.router.pay(lorvaRio, false, amount, card, true, null);
                }
            }
        }
    }

    /**
     * Attached to notifyButton, whose visibility and enabled state come from addButtonVisible and
     * addButtonEnabled; it fires clearEvent as NotifyClickListener does.
     */
    public static final class QNotifyClickListener implements View.OnClickListener {

        public TopUpViewModel viewModel;

        @Override
        public final void onClick(final View view) {

            viewModel.clearEvent.notifyChange();
        }
    }
}
