/*
 * Binds a ConfirmTopUpViewModel to the credit-card top-up confirmation layout, turning model
 * fields into texts, accessibility descriptions, visibilities and listeners. Setting the item, or
 * a change reported on the item or its isProcessing flag, only sets bits in dirtyFlags and
 * requests a rebind; executeBindings later takes and clears those bits under the instance lock and
 * recomputes and reapplies only the views whose masks they hit. Every mask includes bit 0x8000,
 * set by invalidateAll, and bit 0x2, set when the item itself changes, so either refreshes
 * everything. Three listener objects are created once and retargeted to the current item on each
 * rebind; the pay listener hands the model's state to its disposables helper and starts the
 * payment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.format.CurrencyFormat;
import app.functional.CardMappingKt;
import app.presentation.listeners.ConfirmTopUpViewModel;
import app.presentation.listeners.ResetTitleRunnable;
import app.presentation.listeners.RefreshRunnable;
import app.presentation.listeners.DispatchRunnable;
import text.SpokenText;
import app.ui.ResourceProvider;
import com.google.common.base.Preconditions;

import au.com.calvelix.travel.application.domain.models.CreditCard;
import au.com.calvelix.travel.application.domain.models.LorvaRio;

import java.math.BigDecimal;
import java.text.Format;

public final class CreditCardBinding extends ConfirmDialogBinding {
  /**
   * Maps view ids that carry no binding tag to their slot in the bindings array.
   */
  @Nullable
  public static final SparseIntArray VIEW_ID_MAP;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final LinearLayout surchargeRow;

  @NonNull
  public final TextView surchargeText;

  @NonNull
  public final LinearLayout balanceRow;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout detailsRow;

  @NonNull
  public final LinearLayout expiryRow;

  @NonNull
  public final TextView cardNumberText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final Button payButton;

  @NonNull
  public final FrameLayout progressContainer;

  static {
    // Only credit_card_view_1 is found by id, landing in slot 19 of the 20-slot array; slots 0 to
    // 18 come from tagged views.
    VIEW_ID_MAP = new SparseIntArray();
    VIEW_ID_MAP.put(R.id.credit_card_view_1, 19);
  }

  // Bit 0: isProcessing, bit 1: item, bits 2-14: item properties, bit 15: full rebind
  public long dirtyFlags = -1L;
  /**
   * Created lazily in executeBindings and reused on later passes; each pass points it at the
   * current item before it is attached to secondCheckBox.
   */
  public SelectedChangeListener selectedListener;

  /**
   * Same lifecycle as selectedListener, but attached to firstCheckBox.
   */
  public SecondaryChangeListener secondaryListener;

  /**
   * Same lifecycle, attached as payButton's click listener.
   */
  public PayClickListener payListener;

  public CreditCardBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // mapBindings collects the layout's 20 views into an array indexed by binding slot, which the
    // private constructor unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, VIEW_ID_MAP));
  }

  private CreditCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Slots 15, 9, 16 and 10 become confirmButton, cancelButton, firstCheckBox and secondCheckBox
    // in the base class.
    super(bindingComponent, root, (Button) bindings[15], (Button) bindings[9],
        (CheckBox) bindings[16], (CheckBox) bindings[10]);
    // Binding tags are only needed to locate views, so each captured view's tag is cleared.
    this.confirmButton.setTag(null);
    this.cancelButton.setTag(null);
    this.firstCheckBox.setTag(null);
    this.secondCheckBox.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.titleText = ((TextView) bindings[1]);
    this.titleText.setTag(null);
    this.detailsRow = ((LinearLayout) bindings[11]);
    this.detailsRow.setTag(null);
    this.expiryRow = ((LinearLayout) bindings[12]);
    this.expiryRow.setTag(null);
    this.cardNumberText = ((TextView) bindings[13]);
    this.cardNumberText.setTag(null);
    this.amountText = ((TextView) bindings[14]);
    this.amountText.setTag(null);
    this.payButton = ((Button) bindings[17]);
    this.payButton.setTag(null);
    this.progressContainer = ((FrameLayout) bindings[18]);
    this.progressContainer.setTag(null);
    this.summaryText = ((TextView) bindings[2]);
    this.summaryText.setTag(null);
    this.surchargeRow = ((LinearLayout) bindings[3]);
    this.surchargeRow.setTag(null);
    this.surchargeText = ((TextView) bindings[4]);
    this.surchargeText.setTag(null);
    this.balanceRow = ((LinearLayout) bindings[5]);
    this.balanceRow.setTag(null);
    this.balanceText = ((TextView) bindings[6]);
    this.balanceText.setTag(null);
    this.divider = ((View) bindings[7]);
    this.divider.setTag(null);
    this.footerRow = ((LinearLayout) bindings[8]);
    this.footerRow.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit so the first executeBindings pass fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces rather than ORs: 0x8000 is in every mask, so the full pass covers any bits that
        // were pending.
        dirtyFlags = 0x8000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a rebind is still owed, since executeBindings zeroes the field when it
        // starts.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 30 is the id of the item variable
      if (30 == variableId) {
            setItem((ConfirmTopUpViewModel) variable);
        }
        else {
            // Unknown variable ids leave the binding unchanged and report false.
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable ConfirmTopUpViewModel Item) {
    // Observes the new model as local field 1, replacing any previous registration, so its
    // property notifications arrive through onFieldChange.
    updateRegistration(1, Item);
    this.mItem = Item;
    synchronized(this) {
      // Bit 0x2 is in every mask, so a new item refreshes all views.
      dirtyFlags |= 0x2L;
    }
    // Tells observers of this binding that the item variable changed; 30 is the same id
    // setVariable accepts.
    notifyPropertyChanged(30);
    // Schedules executeBindings rather than running it now.
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the isProcessing ObservableBoolean registered in executeBindings, 1 is the
    // item registered in setItem; any other id is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeIsProcessing((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeItem((ConfirmTopUpViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIsProcessing(ObservableBoolean IsProcessing, int fieldId) {
    // fieldId 0 signals that the whole object changed; it maps to bit 0x1, which drives only
    // progressContainer's visibility.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItem(ConfirmTopUpViewModel Item, int fieldId) {
    // Each property id maps to one bit; e.g. id 16, which SelectedChangeListener notifies, sets
    // 0x80, and only the cancelButton description mask 0x8082 contains it. Id 0 (whole item) sets
    // 0x2 and so refreshes everything.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 21) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 14) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 27) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 29) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 17) {
      synchronized(this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 16) {
      synchronized(this) {
        dirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == 10) {
      synchronized(this) {
        dirtyFlags |= 0x100L;
      }
      return true;
    }
    else if (fieldId == 19) {
      synchronized(this) {
        dirtyFlags |= 0x200L;
      }
      return true;
    }
    else if (fieldId == 18) {
      synchronized(this) {
        dirtyFlags |= 0x400L;
      }
      return true;
    }
    else if (fieldId == 2) {
      synchronized(this) {
        dirtyFlags |= 0x800L;
      }
      return true;
    }
    else if (fieldId == 11) {
      synchronized(this) {
        dirtyFlags |= 0x1000L;
      }
      return true;
    }
    else if (fieldId == 22) {
      synchronized(this) {
        dirtyFlags |= 0x2000L;
      }
      return true;
    }
    else if (fieldId == 23) {
      synchronized(this) {
        dirtyFlags |= 0x4000L;
      }
      return true;
    }
    // Unlisted property ids return false and so cause no rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are copied and zeroed in one locked step, so a change arriving mid-pass sets
      // fresh bits and schedules another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ConfirmTopUpViewModel item = mItem;
    String balanceDescription;
    String amountChangeText;
    int detailsVisibility;
    CharSequence payButtonDescription;
    CharSequence cancelButtonDescription;
    CharSequence cardTypeText;
    String surchargeDescription;
    String surchargeAmount;
    String balanceAmount;
    PayClickListener payClick;
    String cardNumberLabel;
    SecondaryChangeListener secondaryChange;
    CharSequence confirmButtonDescription;
    SelectedChangeListener selectedChange;
    String expiryDescription;
    String displayName;
    int progressVisibility;
    CharSequence payButtonText;
    int footerVisibility;
    // Values are computed only when some bit below 0x10000 is set; each block tests the same mask
    // that later decides whether its view is updated.
    if ((dirtyFlags & 0xffffL) != 0) {
      // Precondition: item.lorvaRio must be set whenever a non-null item is bound with these bits
      // dirty.
      if ((dirtyFlags & 0x800aL) != 0 && item != null) {
        Preconditions.checkState(item.lorvaRio != null, "setLorvaRio() has not been called");
        // Maps the card type to a string resource id; the text is read through the model's
        // ResourceProvider.
        int labelResId = CardMappingKt.toLabelResId(item.lorvaRio.cardType);
        cardTypeText = item.resources.getText(labelResId);
      } else {
        cardTypeText = null;
      }
      // Listeners are rebound only on a full rebind or an item change; with a null item all three
      // stay null, and attaching null below clears them from the views.
      if ((dirtyFlags & 0x8002L) != 0 && item != null) {
        selectedChange = this.selectedListener;
        if (selectedChange == null) {
          selectedChange = new SelectedChangeListener();
          this.selectedListener = selectedChange;
        }
        selectedChange.viewModel = item;
        secondaryChange = this.secondaryListener;
        if (secondaryChange == null) {
          secondaryChange = new SecondaryChangeListener();
          this.secondaryListener = secondaryChange;
        }
        secondaryChange.viewModel = item;
        payClick = this.payListener;
        if (payClick == null) {
          payClick = new PayClickListener();
          this.payListener = payClick;
        }
        payClick.viewModel = item;
      } else {
        selectedChange = null;
        secondaryChange = null;
        payClick = null;
      }
      if ((dirtyFlags & 0x9002L) != 0 && item != null) {
        // Picks one of two accessibility strings by item.secondary; SecondaryChangeListener
        // notifies id 11, which sets bit 0x1000 in mask 0x9002.
        int descriptionResId = item.secondary ? R.string.switch_toggle_click_announce_for_accessibility : R.string.switch_toggle_click_announce_for_accessibility_2;
        confirmButtonDescription = item.resources.getText(descriptionResId);
      } else {
        confirmButtonDescription = null;
      }
      if ((dirtyFlags & 0x8802L) != 0 && item != null) {
        BigDecimal amount = item.amount;
        // Needs both amount and balance; if either is null the text is empty, while a null item
        // leaves it null.
        if (amount != null && item.balance != null) {
          Object[] formatArgs = new Object[2];
          Format format = CurrencyFormat.balanceChangeFormat;
          formatArgs[0] = format.format(amount);
          formatArgs[1] = format.format(item.balance);
          amountChangeText = item.resources.getString(R.string.credit_card_amount_change_text, formatArgs);
        } else {
          amountChangeText = "";
        }
      } else {
        amountChangeText = null;
      }
      if ((dirtyFlags & 0xa002L) != 0 && item != null) {
        CreditCard creditCard = item.creditCard;
        ResourceProvider resources = item.resources;
        if (creditCard != null) {
          Object[] formatArgs = new Object[1];
          String number = creditCard.number;
          // Takes up to the last three characters of the card number, e.g. "12345678" gives "678",
          // and a two-character number is used whole.
          formatArgs[0] = SpokenText.spellOut(
              number.substring(Math.max(number.length() - 3, 0)).toCharArray());
          payButtonDescription = resources.getString(R.string.credit_card_pay_button_description_2, formatArgs);
        } else {
          // Without a card, a fixed description replaces the formatted one.
          payButtonDescription = resources.getText(R.string.credit_card_pay_button_description);
        }
      } else {
        payButtonDescription = null;
      }
      long processingFlags = dirtyFlags & 0x8003L;
      if (processingFlags != 0) {
        ObservableBoolean isProcessing;
        if (item != null) {
          isProcessing = item.isProcessing;
        } else {
          isProcessing = null;
        }
        // Registers the model's isProcessing as local field 0, so toggling it reaches
        // onChangeIsProcessing; a null item unregisters it.
        updateRegistration(0, isProcessing);
        boolean processing;
        if (isProcessing != null) {
          processing = isProcessing.get();
        } else {
          processing = false;
        }
        if (processingFlags != 0) {
          dirtyFlags |= processing ? 0x200000L : 0x100000L;
        }
        // Not processing, including a null item or a null flag, hides the progress container while
        // keeping its layout space.
        if (!processing) {
          progressVisibility = View.INVISIBLE;
        } else {
          progressVisibility = View.VISIBLE;
        }
      } else {
        progressVisibility = 0;
      }
      if ((dirtyFlags & 0x8006L) != 0 && item != null) {
        // Same check as for the card type text: binding an item without lorvaRio throws
        // IllegalStateException here.
        Preconditions.checkState(item.lorvaRio != null, "setLorvaRio() has not been called");
        displayName = item.lorvaRio.getDisplayName();
      } else {
        displayName = null;
      }
      if ((dirtyFlags & 0x8202L) != 0) {
        String spokenNumber;
        if (item != null) {
          String errorMessage = item.errorMessage;
          // A null errorMessage becomes an empty string; a null item passes null into the format
          // string.
          spokenNumber = errorMessage == null ? "" : SpokenText.spellOut(errorMessage.toCharArray());
        } else {
          spokenNumber = null;
        }
        // Resources come from the view rather than the model, so this still runs with a null item.
        expiryDescription = expiryRow.getResources().getString(R.string.credit_card_expiry_description, spokenNumber);
      } else {
        expiryDescription = null;
      }
      // Shown only when auto top-up is on, not yet set for this card and the card is not the default. Otherwise the divider
      // and footer are GONE.
      long footerFlags = dirtyFlags & 0x8042L;
      if (footerFlags != 0) {
        boolean showFooter = item != null && item.elmeLinEnabled && !item.isElmeLin && !item.isSameCard;
        if (footerFlags != 0) {
          dirtyFlags |= showFooter ? 0x80000L : 0x40000L;
        }
        if (!showFooter) {
          footerVisibility = View.GONE;
        } else {
          footerVisibility = View.VISIBLE;
        }
      } else {
        footerVisibility = 0;
      }
      if ((dirtyFlags & 0x8082L) != 0 && item != null) {
        // Chooses the accessibility string by item.selected, which SelectedChangeListener writes
        // when secondCheckBox toggles.
        int descriptionResId = item.selected ? R.string.check_toggle_click_announce_for_accessibility : R.string.check_toggle_click_announce_for_accessibility_2;
        cancelButtonDescription = item.resources.getText(descriptionResId);
      } else {
        cancelButtonDescription = null;
      }
      if ((dirtyFlags & 0x8402L) != 0 && item != null) {
        String errorMessage = item.errorMessage;
        // A null errorMessage shows an empty label instead of formatting a null argument.
        if (errorMessage == null) {
          cardNumberLabel = "";
        } else {
          Object[] formatArgs = {errorMessage};
          cardNumberLabel = item.resources.getString(R.string.credit_card_card_number_label, formatArgs);
        }
      } else {
        cardNumberLabel = null;
      }
      if ((dirtyFlags & 0x8012L) != 0) {
        if (item != null) {
          BigDecimal amount = item.amount;
          // A null item skips formatting, but the surcharge description is still built with a null
          // argument.
          surchargeAmount = CurrencyFormat.amountFormat.format(amount);
        } else {
          surchargeAmount = null;
        }
        surchargeDescription = surchargeRow.getResources().getString(R.string.credit_card_surcharge_description, surchargeAmount);
      } else {
        surchargeAmount = null;
        surchargeDescription = null;
      }
      long detailsFlags = dirtyFlags & 0x8102L;
      if (detailsFlags != 0) {
        boolean showDetails;
        if (item != null) {
          // Details show only when elmeLinEnabled is false; a null item hides them with GONE.
          showDetails = !item.elmeLinEnabled;
        } else {
          showDetails = false;
        }
        if (detailsFlags != 0) {
          dirtyFlags |= showDetails ? 0x20000L : 0x10000L;
        }
        if (showDetails) {
          detailsVisibility = View.VISIBLE;
        } else {
          detailsVisibility = View.GONE;
        }
      } else {
        detailsVisibility = 0;
      }
      if ((dirtyFlags & 0xc002L) != 0 && item != null) {
        CreditCard creditCard = item.creditCard;
        ResourceProvider resources = item.resources;
        if (creditCard != null) {
          Object[] formatArgs = new Object[1];
          String number = creditCard.number;
          // Same last-three-character rule as the pay description, but the characters are inserted
          // as they are rather than through SpokenText.spellOut.
          formatArgs[0] = number.substring(Math.max(number.length() - 3, 0));
          payButtonText = resources.getString(R.string.credit_card_pay_button_text, formatArgs);
        } else {
          // Without a card the button shows the same string used for its fallback description.
          payButtonText = resources.getText(R.string.credit_card_pay_button_description);
        }
      } else {
        payButtonText = null;
      }
      if ((dirtyFlags & 0x8022L) != 0) {
        if (item != null) {
          LorvaRio lorvaRio = item.lorvaRio;
          // Unlike the title and card type, a missing lorvaRio here yields an empty amount instead
          // of throwing.
          if (lorvaRio == null) {
            balanceAmount = "";
          } else {
            // Adds balance and pendingBalance, converts the sum with centsToDecimal, then adds the
            // top-up amount; item.amount must be non-null or BigDecimal.add throws.
            BigDecimal updatedBalance = CurrencyFormat.centsToDecimal(lorvaRio.balance + lorvaRio.pendingBalance).add(item.amount);
            balanceAmount = CurrencyFormat.amountFormat.format(updatedBalance);
          }
        } else {
          balanceAmount = null;
        }
        balanceDescription = balanceRow.getResources().getString(R.string.credit_card_balance_description, balanceAmount);
      } else {
        balanceDescription = null;
        balanceAmount = null;
      }
    } else {
      // No bit below 0x10000 is set; every apply mask lies in that range, so these defaults are
      // never written to a view.
      detailsVisibility = 0;
      progressVisibility = 0;
      footerVisibility = 0;
      payClick = null;
      cancelButtonDescription = null;
      payButtonDescription = null;
      payButtonText = null;
      amountChangeText = null;
      displayName = null;
      confirmButtonDescription = null;
      cardNumberLabel = null;
      selectedChange = null;
      expiryDescription = null;
      secondaryChange = null;
      balanceAmount = null;
      balanceDescription = null;
      surchargeAmount = null;
      surchargeDescription = null;
      cardTypeText = null;
    }
    // Content descriptions are set only on SDK level 4 or later, where View.setContentDescription
    // exists.
    if ((dirtyFlags & 0x9002L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
      this.confirmButton.setContentDescription(confirmButtonDescription);
    }
    if ((dirtyFlags & 0x8082L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
      this.cancelButton.setContentDescription(cancelButtonDescription);
    }
    if ((dirtyFlags & 0x8002L) != 0) {
      // firstCheckBox drives item.secondary and secondCheckBox drives item.selected; the null
      // argument means no two-way attribute listener is attached.
      CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, secondaryChange, null);
      CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, selectedChange, null);
      this.payButton.setOnClickListener(payClick);
    }
    if ((dirtyFlags & 0x8006L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, displayName);
    }
    if ((dirtyFlags & 0x8102L) != 0) {
      this.detailsRow.setVisibility(detailsVisibility);
    }
    if ((dirtyFlags & 0x8202L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
      this.expiryRow.setContentDescription(expiryDescription);
    }
    if ((dirtyFlags & 0x8402L) != 0) {
      TextViewBindingAdapter.setText(this.cardNumberText, cardNumberLabel);
    }
    if ((dirtyFlags & 0x8802L) != 0) {
      TextViewBindingAdapter.setText(this.amountText, amountChangeText);
    }
    if ((dirtyFlags & 0xa002L) != 0 && ViewDataBinding.getBuildSdkInt() >= 4) {
      this.payButton.setContentDescription(payButtonDescription);
    }
    if ((dirtyFlags & 0xc002L) != 0) {
      TextViewBindingAdapter.setText(this.payButton, payButtonText);
    }
    // Mask 0x8003 includes bit 0x1, so toggling isProcessing refreshes only this visibility.
    if ((dirtyFlags & 0x8003L) != 0) {
      this.progressContainer.setVisibility(progressVisibility);
    }
    if ((dirtyFlags & 0x800aL) != 0) {
      TextViewBindingAdapter.setText(this.summaryText, cardTypeText);
    }
    if ((dirtyFlags & 0x8012L) != 0) {
      if (ViewDataBinding.getBuildSdkInt() >= 4) {
        this.surchargeRow.setContentDescription(surchargeDescription);
      }
      TextViewBindingAdapter.setText(this.surchargeText, surchargeAmount);
    }
    if ((dirtyFlags & 0x8022L) != 0) {
      if (ViewDataBinding.getBuildSdkInt() >= 4) {
        this.balanceRow.setContentDescription(balanceDescription);
      }
      TextViewBindingAdapter.setText(this.balanceText, balanceAmount);
    }
    // Divider and footer always share one visibility value.
    if ((dirtyFlags & 0x8042L) != 0) {
      this.divider.setVisibility(footerVisibility);
      this.footerRow.setVisibility(footerVisibility);
    }
  }

  /**
   * Writes a checkbox's state to the model's selected flag and notifies property id 16, which
   * returns through onChangeItem as bit 0x80 and refreshes cancelButton's description. viewModel
   * is set in executeBindings before the listener is attached.
   */
  public static final class SelectedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public ConfirmTopUpViewModel viewModel;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      ConfirmTopUpViewModel viewModel = this.viewModel;
      viewModel.selected = isChecked;
      viewModel.notifyPropertyChanged(16);
    }
  }

  /**
   * Same round trip for secondary: id 11 returns as bit 0x1000 and refreshes confirmButton's
   * description.
   */
  public static final class SecondaryChangeListener implements CompoundButton.OnCheckedChangeListener {
    public ConfirmTopUpViewModel viewModel;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      ConfirmTopUpViewModel viewModel = this.viewModel;
      viewModel.secondary = isChecked;
      viewModel.notifyPropertyChanged(11);
    }
  }

  /**
   * Gathers the model's state when payButton is clicked and starts a payment through the model's
   * disposables helper.
   */
  public static final class PayClickListener implements View.OnClickListener {
    public ConfirmTopUpViewModel viewModel;

    @Override
    public void onClick(View v) {
      ConfirmTopUpViewModel viewModel = this.viewModel;
      // Throws IllegalStateException if the model has no lorvaRio at click time.
      Preconditions.checkState(viewModel.lorvaRio != null, "setLorvaRio() has not been called");
      LorvaRio lorvaRio = viewModel.lorvaRio;
      CreditCard creditCard = viewModel.creditCard;
      BigDecimal amount = viewModel.amount;
      boolean confirmed = viewModel.needToLinkCreditCard;
      boolean selected = viewModel.selected;
      boolean secondary = viewModel.secondary;
      // Counts as unblocked only when auto top-up is not yet set and the card is enabled.
      boolean unblocked = !viewModel.isElmeLin && lorvaRio.isEnabled;
      // Three callbacks are created fresh on every click, each holding this model, and passed to
      // configure.
      DispatchRunnable successAction = new DispatchRunnable(viewModel, 0);
      ResetTitleRunnable errorAction = new ResetTitleRunnable(viewModel);
      RefreshRunnable refreshAction = new RefreshRunnable(viewModel);
      // configure must run before startPayment, because startPayment uses the state passed in here.
      viewModel.disposables.configure(lorvaRio, creditCard, amount, confirmed, selected,
          secondary, unblocked, successAction, errorAction, refreshAction);
      viewModel.disposables.startPayment();
    }
  }
}
