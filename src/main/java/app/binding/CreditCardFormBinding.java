/*
 * Binds a card-entry form (number, name, expiry, CVV, a save-card checkbox, a refresh button and a
 * submit button) to a CardTopUpViewModel. Observable fields on the view model and property changes
 * on the view model itself set bits in mDirtyFlags. A later executeBindings pass reads and clears
 * those bits, reads only the affected values and pushes them into the views. The same pass gives a
 * set of reusable listener objects the current view model; they send typing, focus, checkbox and
 * click events back to it. Text watchers skip their work while the view model's rebinding flag is
 * set, so text pushed in by a bind is not treated as user input.
 */
package app.binding;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import au.com.calvelix.travel.application.domain.models.CreditCard;
import au.com.calvelix.travel.application.presentation.account.billing.DisabledContextMenuEditText;

import com.google.android.material.textfield.TextInputLayout;

import app.format.ObservablePair;
import app.topup.card.CardTopUpViewModel;
import app.topup.card.MaskedPasswordTransformation;
import com.google.common.base.Preconditions;

/**
 * Holds the form's views and the dirty-bit state. It routes change callbacks (onFieldChange) to
 * bit setters, and executeBindings turns those bits into view updates. Bits 0 to 10 follow one
 * observable field each, bit 11 follows the view model as a whole, bits 12 to 18 follow single
 * view-model properties and bit 19 is the full-invalidation bit. executeBindings writes bits 20 to
 * 27 into its local copy only.
 */
public final class CreditCardFormBinding extends ContextMenuFormBinding {
   @Nullable
   public static final SparseIntArray sViewsWithIds;
   @NonNull
   public final TextInputLayout cvvLayout;
   @NonNull
   public final TextInputLayout expiryLayout;
   @NonNull
   public final TextInputLayout nameLayout;
   @NonNull
   public final TextView noticeText;
   @NonNull
   public final TextInputLayout numberLayout;
   /**
    * Listener and watcher instances are created lazily on the first bind that has a view model,
    * then kept. Later binds only repoint their value field, so views are not handed new objects on
    * every pass.
    */
   public CreditCardFormBinding.ExpiryFocusListenerImpl mExpiryFocusListener;
   public CreditCardFormBinding.NumberFocusListenerImpl mNumberFocusListener;
   public CreditCardFormBinding.NumberTextWatcherImpl mNumberTextWatcher;
   public CreditCardFormBinding.NameFocusListenerImpl mNameFocusListener;
   public CreditCardFormBinding.CvvFocusListenerImpl mCvvFocusListener;
   public CreditCardFormBinding.SaveCardClickListenerImpl mSaveCardClickListener;
   public CreditCardFormBinding.SaveCheckedListenerImpl mSaveCheckedListener;
   public CreditCardFormBinding.CvvTextWatcherImpl mCvvTextWatcher;
   public CreditCardFormBinding.RefreshClickListenerImpl mRefreshClickListener;
   public CreditCardFormBinding.NameTextWatcherImpl mNameTextWatcher;
   public CreditCardFormBinding.ExpiryTextWatcherImpl mExpiryTextWatcher;
   /**
    * Starts with every bit set, but the constructor's invalidateAll call replaces this with only
    * bit 19 before any bind runs.
    */
   public long mDirtyFlags = -1L;
   @NonNull
   public final ImageButton refreshButton;
   @NonNull
   public final LinearLayout saveCardLayout;
   @NonNull
   public final TextView statusText;
   @NonNull
   public final Button submitButton;

   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.credit_card_form_view_1, 15);
   }

   public CreditCardFormBinding(@NonNull View view, @Nullable DataBindingComponent component) {
      // Asks for 16 view slots (indices 0 to 15). The static id map places the id-only view at
      // index 15.
      this(component, view, ViewDataBinding.mapBindings(component, view, 16, null, sViewsWithIds));
   }

   // The views are mapped first so the bound edit texts can be handed to the superclass.
   private CreditCardFormBinding(@Nullable DataBindingComponent component, @NonNull View view, Object[] bindings) {
      // The slot indices here must match the layout's tagging. For example, slot 12 is the
      // checkbox and slots 9, 7, 2 and 5 are the CVV, expiry, name and number edit texts, in the
      // order the superclass constructor takes them.
      super(component, view, (CheckBox)bindings[12], (DisabledContextMenuEditText)bindings[9],
              (DisabledContextMenuEditText)bindings[7], (DisabledContextMenuEditText)bindings[2],
              (DisabledContextMenuEditText)bindings[5]);
      // Clearing each tag after mapping drops the markers that mapBindings used to find the views.
      this.checkBox.setTag((Object)null);
      this.cvv.setTag((Object)null);
      this.expiry.setTag((Object)null);
      this.name.setTag((Object)null);
      this.number.setTag((Object)null);
      ((NestedScrollView)bindings[0]).setTag((Object)null);
      this.numberLayout = (TextInputLayout)bindings[1];
      this.numberLayout.setTag((Object)null);
      this.refreshButton = (ImageButton)bindings[10];
      this.refreshButton.setTag((Object)null);
      this.saveCardLayout = (LinearLayout)bindings[11];
      this.saveCardLayout.setTag((Object)null);
      this.statusText = (TextView)bindings[13];
      this.statusText.setTag((Object)null);
      this.submitButton = (Button)bindings[14];
      this.submitButton.setTag((Object)null);
      this.noticeText = (TextView)bindings[3];
      this.noticeText.setTag((Object)null);
      this.nameLayout = (TextInputLayout)bindings[4];
      this.nameLayout.setTag((Object)null);
      this.expiryLayout = (TextInputLayout)bindings[6];
      this.expiryLayout.setTag((Object)null);
      this.cvvLayout = (TextInputLayout)bindings[8];
      this.cvvLayout.setTag((Object)null);
      // Records this binding on the root view, and then invalidateAll schedules the first full
      // bind with bit 19 set.
      this.setRootTag(view);
      this.invalidateAll();
   }

   /**
    * Handles property changes on the view model itself, which is registered under local id 11 by
    * setViewModel. Field id 0 sets bit 11, which every view-model block in executeBindings checks.
    * For example, a change with field id 9 sets bit 17 (131072), and only the status-text
    * visibility block (mask 0xa0800) then reruns. Unlisted ids return false, so no rebind is
    * requested.
    */
   private boolean onChangeCardTopUpViewModel(CardTopUpViewModel viewModel, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            // Unlike the other branches, this one returns after leaving the lock. The effect is
            // the same: the bit is set and the change is reported.
            this.mDirtyFlags |= 2048L;
         }

         return true;
      } else if (fieldId == 7) {
         synchronized(this) {
            this.mDirtyFlags |= 4096L;
            return true;
         }
      } else if (fieldId == 20) {
         synchronized(this) {
            this.mDirtyFlags |= 8192L;
            return true;
         }
      } else if (fieldId == 12) {
         synchronized(this) {
            this.mDirtyFlags |= 16384L;
            return true;
         }
      } else if (fieldId == 8) {
         synchronized(this) {
            this.mDirtyFlags |= 32768L;
            return true;
         }
      } else if (fieldId == 24) {
         synchronized(this) {
            this.mDirtyFlags |= 65536L;
            return true;
         }
      } else if (fieldId == 9) {
         synchronized(this) {
            this.mDirtyFlags |= 131072L;
            return true;
         }
      } else if (fieldId == 1) {
         synchronized(this) {
            this.mDirtyFlags |= 262144L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Each of the single-field handlers below sets one bit, and only for field id 0; any other id
    * is ignored. Card number maps to bit 5 (32), so the next pass rereads it through mask 0x80820
    * and updates the name view's content description.
    */
   private boolean onChangeCardTopUpViewModelCardNumber(ObservableField<CharSequence> field, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 32L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 2 drives the masking transformation on the name view.
    */
   private boolean onChangeCardTopUpViewModelCardNumberEmpty(ObservableBoolean field, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 10 feeds the error text on numberLayout.
    */
   private boolean onChangeCardTopUpViewModelCardNumberError(ObservableField<CharSequence> field, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1024L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 6 toggles whether numberLayout shows its error area.
    */
   private boolean onChangeCardTopUpViewModelCardNumberHasError(ObservableBoolean field, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 64L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 9 controls noticeText visibility: VISIBLE when the card number is valid, GONE otherwise.
    */
   private boolean onChangeCardTopUpViewModelCardNumberValid(ObservableBoolean field, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 512L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 0 feeds the CVV view's content description.
    */
   private boolean onChangeCardTopUpViewModelCardholderName(ObservableField<CharSequence> field, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 8 rereads cvvLength and applies it as the CVV view's input type.
    */
   private boolean onChangeCardTopUpViewModelCvvLength(ObservableField<Integer> field, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 256L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 3 feeds the error text on cvvLayout.
    */
   private boolean onChangeCardTopUpViewModelCvvText(ObservableField<CharSequence> field, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 8L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 1 feeds the error text on nameLayout.
    */
   private boolean onChangeCardTopUpViewModelExpiryMonth(ObservableField<CharSequence> field, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 7 feeds the error text on expiryLayout.
    */
   private boolean onChangeCardTopUpViewModelExpiryYear(ObservableField<CharSequence> field, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 128L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Bit 4 sets whether submitButton is enabled.
    */
   private boolean onChangeCardTopUpViewModelSubmitEnabled(ObservableBoolean field, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 16L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Applies pending changes. Each value is read only if one of its mask bits is set. Every mask
    * includes bit 11 (view model replaced, or field id 0) and bit 19 (invalidateAll), plus the
    * value's own bit. The later setters are gated by the same masks, so a field change touches
    * only the views that depend on it. For example, with only bit 3 set, mask 0x80808 matches, and
    * cvvLayout's error is the only view update.
    */
   @Override
   public final void executeBindings() {
      long dirtyFlags;
      // The flags are copied and cleared under the lock. A change that arrives while the views are
      // being updated then sets fresh bits and triggers another pass instead of being wiped out.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      // A null view model is allowed. Every read below then yields null, false, 0 or GONE, and all
      // listeners are detached.
      CardTopUpViewModel viewModel = this.viewModel;
      boolean cardNumberEmptyValue;
      CreditCardFormBinding.NameFocusListenerImpl nameFocusListener;
      CreditCardFormBinding.SaveCheckedListenerImpl saveCheckedListener;
      CreditCardFormBinding.NameTextWatcherImpl nameTextWatcher;
      CreditCardFormBinding.CvvFocusListenerImpl cvvFocusListener;
      CharSequence expiryYearValue;
      int submitVisibility;
      boolean submitEnabledValue;
      boolean cardNumberHasErrorValue;
      int statusVisibility;
      int noticeVisibility;
      CharSequence nameText;
      CharSequence expiryText;
      CreditCardFormBinding.NumberFocusListenerImpl numberFocusListener;
      CreditCardFormBinding.ExpiryFocusListenerImpl expiryFocusListener;
      int saveCardVisibility;
      CharSequence expiryMonthValue;
      CharSequence cardNumberErrorValue;
      CreditCardFormBinding.CvvTextWatcherImpl cvvTextWatcher;
      CreditCardFormBinding.NumberTextWatcherImpl numberTextWatcher;
      CreditCardFormBinding.RefreshClickListenerImpl refreshClickListener;
      CreditCardFormBinding.SaveCardClickListenerImpl saveCardClickListener;
      CharSequence numberText;
      CreditCardFormBinding.ExpiryTextWatcherImpl expiryTextWatcher;
      CharSequence cvvFieldText;
      CharSequence cvvTextValue;
      CharSequence cardNumberValue;
      int cvvLengthValue;
      CharSequence cardholderNameValue;
      // 0xfffff covers bits 0 to 19, every bit that can be set from outside this method. When none
      // is set, every value falls back to a default, and no setter below runs, because each
      // setter's mask includes one of these bits.
      if ((0xfffffL & dirtyFlags) != 0L) {
         // Listeners are repointed only when the view model was replaced or the whole binding was
         // invalidated. Field-level changes leave the existing handlers alone.
         if ((dirtyFlags & 0x80800L) != 0L && viewModel != null) {
            saveCardClickListener = this.mSaveCardClickListener;
            if (saveCardClickListener == null) {
               saveCardClickListener = new CreditCardFormBinding.SaveCardClickListenerImpl();
               this.mSaveCardClickListener = saveCardClickListener;
            }
            // Repointing value on a cached listener is enough for the view to use the new view
            // model. The view keeps the same listener object.
            saveCardClickListener.value = viewModel;
            saveCheckedListener = this.mSaveCheckedListener;
            if (saveCheckedListener == null) {
               saveCheckedListener = new CreditCardFormBinding.SaveCheckedListenerImpl();
               this.mSaveCheckedListener = saveCheckedListener;
            }
            saveCheckedListener.value = viewModel;
            cvvTextWatcher = this.mCvvTextWatcher;
            if (cvvTextWatcher == null) {
               cvvTextWatcher = new CreditCardFormBinding.CvvTextWatcherImpl();
               this.mCvvTextWatcher = cvvTextWatcher;
            }
            cvvTextWatcher.value = viewModel;
            refreshClickListener = this.mRefreshClickListener;
            if (refreshClickListener == null) {
               refreshClickListener = new CreditCardFormBinding.RefreshClickListenerImpl();
               this.mRefreshClickListener = refreshClickListener;
            }
            refreshClickListener.value = viewModel;
            nameTextWatcher = this.mNameTextWatcher;
            if (nameTextWatcher == null) {
               nameTextWatcher = new CreditCardFormBinding.NameTextWatcherImpl();
               this.mNameTextWatcher = nameTextWatcher;
            }
            nameTextWatcher.value = viewModel;
            expiryTextWatcher = this.mExpiryTextWatcher;
            if (expiryTextWatcher == null) {
               expiryTextWatcher = new CreditCardFormBinding.ExpiryTextWatcherImpl();
               this.mExpiryTextWatcher = expiryTextWatcher;
            }
            expiryTextWatcher.value = viewModel;
            expiryFocusListener = this.mExpiryFocusListener;
            if (expiryFocusListener == null) {
               expiryFocusListener = new CreditCardFormBinding.ExpiryFocusListenerImpl();
               this.mExpiryFocusListener = expiryFocusListener;
            }
            expiryFocusListener.value = viewModel;
            numberFocusListener = this.mNumberFocusListener;
            if (numberFocusListener == null) {
               numberFocusListener = new CreditCardFormBinding.NumberFocusListenerImpl();
               this.mNumberFocusListener = numberFocusListener;
            }
            numberFocusListener.value = viewModel;
            numberTextWatcher = this.mNumberTextWatcher;
            if (numberTextWatcher == null) {
               numberTextWatcher = new CreditCardFormBinding.NumberTextWatcherImpl();
               this.mNumberTextWatcher = numberTextWatcher;
            }
            numberTextWatcher.value = viewModel;
            nameFocusListener = this.mNameFocusListener;
            if (nameFocusListener == null) {
               nameFocusListener = new CreditCardFormBinding.NameFocusListenerImpl();
               this.mNameFocusListener = nameFocusListener;
            }
            nameFocusListener.value = viewModel;
            cvvFocusListener = this.mCvvFocusListener;
            if (cvvFocusListener == null) {
               cvvFocusListener = new CreditCardFormBinding.CvvFocusListenerImpl();
               this.mCvvFocusListener = cvvFocusListener;
            }
            cvvFocusListener.value = viewModel;
         } else {
            // Null listeners cause the setters below to remove every handler from the views, so a
            // binding without a view model forwards no events.
            cvvFocusListener = null;
            saveCardClickListener = null;
            numberFocusListener = null;
            numberTextWatcher = null;
            nameFocusListener = null;
            saveCheckedListener = null;
            cvvTextWatcher = null;
            refreshClickListener = null;
            nameTextWatcher = null;
            expiryTextWatcher = null;
            expiryFocusListener = null;
         }
         // The CVV view's text comes from viewModel.nameField.value. It is refreshed on bit 15,
         // which the view model sets through property id 8.
         if ((dirtyFlags & 0x88800L) != 0L && viewModel != null) {
            cvvFieldText = viewModel.nameField.value;
         } else {
            cvvFieldText = null;
         }
         if ((dirtyFlags & 0x80801L) != 0L) {
            ObservableField<CharSequence> cardholderName;
            if (viewModel != null) {
               cardholderName = viewModel.cardholderName;
            } else {
               cardholderName = null;
            }
            // Ties local id 0 to the current field object and replaces any field previously
            // watched under that id, so later changes on it reach onFieldChange as localFieldId 0.
            this.updateRegistration(0, cardholderName);
            if (cardholderName != null) {
               cardholderNameValue = cardholderName.get();
            } else {
               cardholderNameValue = null;
            }
         } else {
            cardholderNameValue = null;
         }
         long saveCardFlags = dirtyFlags & 0x90800L;
         if (saveCardFlags != 0L) {
            boolean saveCardShown;
            // Example: mode 3 yields VISIBLE. Mode 2, or no view model, yields GONE.
            if (viewModel != null && viewModel.mode == 3) {
               saveCardShown = true;
            } else {
               saveCardShown = false;
            }
            if (saveCardFlags != 0L) {
               dirtyFlags |= saveCardShown ? 134217728L : 67108864L;
            }
            if (!saveCardShown) {
               // The save-card row shows only in mode 3 and is hidden without a view model.
               saveCardVisibility = View.GONE;
            } else {
               saveCardVisibility = View.VISIBLE;
            }
         } else {
            // This value is not applied. The visibility setter below uses the same 0x90800 mask,
            // so it runs only when the branch above computed a real visibility.
            saveCardVisibility = 0;
         }
         if ((dirtyFlags & 0x80802L) != 0L) {
            ObservableField<CharSequence> expiryMonth;
            if (viewModel != null) {
               expiryMonth = viewModel.expiryMonth;
            } else {
               expiryMonth = null;
            }
            this.updateRegistration(1, expiryMonth);
            if (expiryMonth != null) {
               expiryMonthValue = expiryMonth.get();
            } else {
               expiryMonthValue = null;
            }
         } else {
            expiryMonthValue = null;
         }
         long submitFlags = dirtyFlags & 0xc0800L;
         if (submitFlags != 0L) {
            boolean submitShown;
            // Submit is hidden only when mode is 1 and autoFill is true. For example, mode 1 with
            // autoFill false shows it, and mode 4 always shows it. It is also hidden without a
            // view model.
            if (viewModel != null && (viewModel.mode != 1 || !viewModel.autoFill)) {
               submitShown = true;
            } else {
               submitShown = false;
            }
            if (submitFlags != 0L) {
               dirtyFlags |= submitShown ? 8388608L : 4194304L;
            }
            if (!submitShown) {
               submitVisibility = View.GONE;
            } else {
               submitVisibility = View.VISIBLE;
            }
         } else {
            submitVisibility = 0;
         }
         if ((dirtyFlags & 0x80804L) != 0L) {
            ObservableBoolean cardNumberEmpty;
            if (viewModel != null) {
               cardNumberEmpty = viewModel.cardNumberEmpty;
            } else {
               cardNumberEmpty = null;
            }
            this.updateRegistration(2, cardNumberEmpty);
            if (cardNumberEmpty != null) {
               cardNumberEmptyValue = cardNumberEmpty.get();
            } else {
               // A missing field reads as false, which leaves the name view unmasked.
               cardNumberEmptyValue = false;
            }
         } else {
            cardNumberEmptyValue = false;
         }
         if ((dirtyFlags & 0x80808L) != 0L) {
            ObservableField<CharSequence> cvvText;
            if (viewModel != null) {
               cvvText = viewModel.cvvText;
            } else {
               cvvText = null;
            }
            this.updateRegistration(3, cvvText);
            if (cvvText != null) {
               cvvTextValue = cvvText.get();
            } else {
               cvvTextValue = null;
            }
         } else {
            cvvTextValue = null;
         }
         if ((dirtyFlags & 0x84800L) != 0L && viewModel != null) {
            // The expiry view's text comes from viewModel.cvvField.value and is refreshed on bit
            // 14, which property id 12 sets.
            expiryText = viewModel.cvvField.value;
         } else {
            expiryText = null;
         }
         if ((dirtyFlags & 0x80810L) != 0L) {
            ObservableBoolean submitEnabled;
            if (viewModel != null) {
               submitEnabled = viewModel.submitEnabled;
            } else {
               submitEnabled = null;
            }
            this.updateRegistration(4, submitEnabled);
            if (submitEnabled != null) {
               submitEnabledValue = submitEnabled.get();
            } else {
               // A missing field reads as false, which disables submitButton.
               submitEnabledValue = false;
            }
         } else {
            submitEnabledValue = false;
         }
         if ((dirtyFlags & 0x80820L) != 0L) {
            ObservableField<CharSequence> cardNumber;
            if (viewModel != null) {
               cardNumber = viewModel.cardNumber;
            } else {
               cardNumber = null;
            }
            this.updateRegistration(5, cardNumber);
            if (cardNumber != null) {
               cardNumberValue = cardNumber.get();
            } else {
               cardNumberValue = null;
            }
         } else {
            cardNumberValue = null;
         }
         if ((dirtyFlags & 0x80840L) != 0L) {
            ObservableBoolean cardNumberHasError;
            if (viewModel != null) {
               cardNumberHasError = viewModel.cardNumberHasError;
            } else {
               cardNumberHasError = null;
            }
            this.updateRegistration(6, cardNumberHasError);
            if (cardNumberHasError != null) {
               cardNumberHasErrorValue = cardNumberHasError.get();
            } else {
               cardNumberHasErrorValue = false;
            }
         } else {
            cardNumberHasErrorValue = false;
         }
         if ((dirtyFlags & 0x80880L) != 0L) {
            ObservableField<CharSequence> expiryYear;
            if (viewModel != null) {
               expiryYear = viewModel.expiryYear;
            } else {
               expiryYear = null;
            }
            this.updateRegistration(7, expiryYear);
            if (expiryYear != null) {
               expiryYearValue = expiryYear.get();
            } else {
               expiryYearValue = null;
            }
         } else {
            expiryYearValue = null;
         }
         if ((dirtyFlags & 0x80900L) != 0L) {
            ObservableField<Integer> cvvLength;
            if (viewModel != null) {
               cvvLength = viewModel.cvvLength;
            } else {
               cvvLength = null;
            }
            this.updateRegistration(8, cvvLength);
            // safeUnbox turns a null Integer into 0, so a view model whose cvvLength holds null
            // still produces an int here.
            cvvLengthValue = ViewDataBinding.safeUnbox(cvvLength != null ? cvvLength.get() : null);
         } else {
            cvvLengthValue = 0;
         }
         // The name view's text comes from viewModel.expiryField.value and is refreshed on bit 12,
         // which property id 7 sets.
         nameText = (dirtyFlags & 0x81800L) != 0L && viewModel != null ? viewModel.expiryField.value : null;
         long noticeFlags = dirtyFlags & 0x80a00L;
         if (noticeFlags != 0L) {
            ObservableBoolean cardNumberValid;
            if (viewModel != null) {
               cardNumberValid = viewModel.cardNumberValid;
            } else {
               cardNumberValid = null;
            }
            this.updateRegistration(9, cardNumberValid);
            boolean cardNumberValidValue;
            if (cardNumberValid != null) {
               cardNumberValidValue = cardNumberValid.get();
            } else {
               cardNumberValidValue = false;
            }
            if (noticeFlags != 0L) {
               dirtyFlags |= cardNumberValidValue ? 33554432L : 16777216L;
            }
            // noticeText is shown only when cardNumberValid is true. A missing field counts as
            // false and hides it.
            if (!cardNumberValidValue) {
               noticeVisibility = View.GONE;
            } else {
               noticeVisibility = View.VISIBLE;
            }
         } else {
            noticeVisibility = 0;
         }
         if ((dirtyFlags & 0x80c00L) != 0L) {
            ObservableField<CharSequence> cardNumberError;
            if (viewModel != null) {
               cardNumberError = viewModel.cardNumberError;
            } else {
               cardNumberError = null;
            }
            this.updateRegistration(10, cardNumberError);
            if (cardNumberError != null) {
               cardNumberErrorValue = cardNumberError.get();
            } else {
               cardNumberErrorValue = null;
            }
         } else {
            cardNumberErrorValue = null;
         }
         long statusFlags = dirtyFlags & 0xa0800L;
         if (statusFlags != 0L) {
            boolean statusShown;
            // Status visibility by mode. Mode 1 follows autoFill, mode 3 follows saveCard, mode 4
            // is always shown, and any other mode, or no view model, hides it. For example, mode 3
            // with saveCard false gives GONE.
            if (viewModel != null) {
               int mode = viewModel.mode;
               if (mode == 1) {
                  statusShown = viewModel.autoFill;
               } else if (mode == 3) {
                  statusShown = viewModel.saveCard;
               } else if (mode == 4) {
                  statusShown = true;
               } else {
                  statusShown = false;
               }
            } else {
               statusShown = false;
            }
            if (statusFlags != 0L) {
               dirtyFlags |= statusShown ? 2097152L : 1048576L;
            }
            if (statusShown) {
               statusVisibility = View.VISIBLE;
            } else {
               statusVisibility = View.GONE;
            }
         } else {
            statusVisibility = 0;
         }
         if ((dirtyFlags & 0x82800L) != 0L && viewModel != null) {
            // The number view's text comes from viewModel.cardNumberField.value and is refreshed
            // on bit 13, which property id 20 sets.
            numberText = viewModel.cardNumberField.value;
         } else {
            numberText = null;
         }
      } else {
         // None of these defaults is applied, because every setter below is gated by a mask that
         // shares bits with 0xfffff.
         expiryTextWatcher = null;
         cardholderNameValue = null;
         nameTextWatcher = null;
         nameFocusListener = null;
         expiryFocusListener = null;
         refreshClickListener = null;
         saveCheckedListener = null;
         cvvFocusListener = null;
         numberTextWatcher = null;
         saveCardClickListener = null;
         numberFocusListener = null;
         cvvLengthValue = 0;
         cvvTextWatcher = null;
         cvvTextValue = null;
         expiryYearValue = null;
         expiryMonthValue = null;
         submitEnabledValue = false;
         statusVisibility = 0;
         saveCardVisibility = 0;
         cardNumberHasErrorValue = false;
         cardNumberErrorValue = null;
         numberText = null;
         nameText = null;
         cardNumberValue = null;
         cardNumberEmptyValue = false;
         expiryText = null;
         cvvFieldText = null;
         submitVisibility = 0;
         noticeVisibility = 0;
      }
      // The same 0x80800 mask as the listener block above, so views receive either the freshly
      // repointed listeners or nulls.
      if ((dirtyFlags & 0x80800L) != 0L) {
         // Only the checked-change slot is set. The second callback slot is passed null.
         CompoundButtonBindingAdapter.setListeners(this.checkBox, saveCheckedListener, null);
         this.cvv.setOnFocusChangeListener(cvvFocusListener);
         // Passing only the on-text-changed callback leaves the before and after hooks empty. The
         // setter replaces any watcher it installed earlier on this view.
         TextViewBindingAdapter.setTextWatcher(this.cvv, null, cvvTextWatcher, null, null);
         this.expiry.setOnFocusChangeListener(expiryFocusListener);
         TextViewBindingAdapter.setTextWatcher(this.expiry, null, expiryTextWatcher, null, null);
         this.name.setOnFocusChangeListener(nameFocusListener);
         TextViewBindingAdapter.setTextWatcher(this.name, null, nameTextWatcher, null, null);
         this.number.setOnFocusChangeListener(numberFocusListener);
         TextViewBindingAdapter.setTextWatcher(this.number, null, numberTextWatcher, null, null);
         this.refreshButton.setOnClickListener(refreshClickListener);
         this.submitButton.setOnClickListener(saveCardClickListener);
      }
      // Content description is applied only when the SDK check passes. Its value comes from
      // cardholderName, so it follows bit 0.
      if ((dirtyFlags & 0x80801L) != 0L && ViewDataBinding.getBuildSdkInt() >= 4) {
         this.cvv.setContentDescription(cardholderNameValue);
      }
      if ((dirtyFlags & 0x80900L) != 0L && ViewDataBinding.getBuildSdkInt() >= 3) {
         // The CVV field's input type is taken directly from the cvvLength value. A null length
         // therefore applies input type 0.
         this.cvv.setInputType(cvvLengthValue);
      }
      if ((dirtyFlags & 0x88800L) != 0L) {
         TextViewBindingAdapter.setText(this.cvv, cvvFieldText);
      }
      if ((dirtyFlags & 0x84800L) != 0L) {
         TextViewBindingAdapter.setText(this.expiry, expiryText);
      }
      if ((dirtyFlags & 0x80820L) != 0L && ViewDataBinding.getBuildSdkInt() >= 4) {
         this.name.setContentDescription(cardNumberValue);
      }
      if ((0x81800L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setText(this.name, nameText);
      }
      // When the card number is empty, the name view is masked with a lazily created shared
      // MaskedPasswordTransformation. When it is not empty, the transformation is removed only if
      // it is that masking one, so any other transformation on the view is kept.
      if ((dirtyFlags & 0x80804L) != 0L) {
         TextView nameView = this.name;
         if (cardNumberEmptyValue) {
            if (MaskedPasswordTransformation.instance == null) {
               MaskedPasswordTransformation.instance = new MaskedPasswordTransformation();
            }
            nameView.setTransformationMethod(MaskedPasswordTransformation.instance);
         } else if (nameView.getTransformationMethod() instanceof MaskedPasswordTransformation) {
            nameView.setTransformationMethod(null);
         }
      }
      if ((0x82800L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setText(this.number, numberText);
      }
      if ((0x80c00L & dirtyFlags) != 0L) {
         // The error text and the error-enabled flag come from two separate fields with their own
         // bits (10 and 6), so either can change without the other.
         this.numberLayout.setError(cardNumberErrorValue);
      }
      if ((dirtyFlags & 0x80840L) != 0L) {
         this.numberLayout.setErrorEnabled(cardNumberHasErrorValue);
      }
      if ((dirtyFlags & 0x90800L) != 0L) {
         this.saveCardLayout.setVisibility(saveCardVisibility);
      }
      if ((0xa0800L & dirtyFlags) != 0L) {
         this.statusText.setVisibility(statusVisibility);
      }
      if ((dirtyFlags & 0x80810L) != 0L) {
         this.submitButton.setEnabled(submitEnabledValue);
      }
      if ((dirtyFlags & 0xc0800L) != 0L) {
         this.submitButton.setVisibility(submitVisibility);
      }
      if ((0x80a00L & dirtyFlags) != 0L) {
         this.noticeText.setVisibility(noticeVisibility);
      }
      if ((dirtyFlags & 0x80802L) != 0L) {
         // Layout errors come from separate fields: nameLayout takes expiryMonth, expiryLayout
         // takes expiryYear and cvvLayout takes cvvText.
         this.nameLayout.setError(expiryMonthValue);
      }
      if ((dirtyFlags & 0x80880L) != 0L) {
         this.expiryLayout.setError(expiryYearValue);
      }
      if ((dirtyFlags & 0x80808L) != 0L) {
         this.cvvLayout.setError(cvvTextValue);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Replaces rather than ORs the flags. Bit 19 alone matches every mask in executeBindings,
         // so the next pass rereads all values and reattaches all listeners.
         this.mDirtyFlags = 524288L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      switch(localFieldId) {
      case 0:
         changed = this.onChangeCardTopUpViewModelCardholderName((ObservableField)object, fieldId);
         break;
      case 1:
         changed = this.onChangeCardTopUpViewModelExpiryMonth((ObservableField)object, fieldId);
         break;
      case 2:
         changed = this.onChangeCardTopUpViewModelCardNumberEmpty((ObservableBoolean)object, fieldId);
         break;
      case 3:
         changed = this.onChangeCardTopUpViewModelCvvText((ObservableField)object, fieldId);
         break;
      case 4:
         changed = this.onChangeCardTopUpViewModelSubmitEnabled((ObservableBoolean)object, fieldId);
         break;
      case 5:
         changed = this.onChangeCardTopUpViewModelCardNumber((ObservableField)object, fieldId);
         break;
      case 6:
         changed = this.onChangeCardTopUpViewModelCardNumberHasError((ObservableBoolean)object, fieldId);
         break;
      case 7:
         changed = this.onChangeCardTopUpViewModelExpiryYear((ObservableField)object, fieldId);
         break;
      case 8:
         changed = this.onChangeCardTopUpViewModelCvvLength((ObservableField)object, fieldId);
         break;
      case 9:
         changed = this.onChangeCardTopUpViewModelCardNumberValid((ObservableBoolean)object, fieldId);
         break;
      case 10:
         changed = this.onChangeCardTopUpViewModelCardNumberError((ObservableField)object, fieldId);
         break;
      case 11:
         changed = this.onChangeCardTopUpViewModel((CardTopUpViewModel)object, fieldId);
      }

      return changed;
   }

   @Override
   public final void setViewModel(@Nullable CardTopUpViewModel viewModel) {
      this.updateRegistration(11, viewModel);
      this.viewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 2048L;
      }

      this.notifyPropertyChanged(30);
      super.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, @Nullable Object variable) {
      boolean handled = true;
      // Only variable id 30 is accepted. It is forwarded to setViewModel, and any other id returns
      // false so the caller knows the variable was not taken.
      if (30 == variableId) {
         this.setViewModel((CardTopUpViewModel)variable);
      } else {
         handled = false;
      }

      return handled;
   }

   /**
    * Records expiry focus in expiryFocused, which ExpiryTextWatcherImpl reads to decide whether
    * typing refreshes errors and state. value must be set by a bind before the first event, or the
    * dereference below fails.
    */
   public static final class ExpiryFocusListenerImpl implements View.OnFocusChangeListener {
      public CardTopUpViewModel value;

      @Override
      public final void onFocusChange(View view, boolean hasFocus) {
         CardTopUpViewModel viewModel = this.value;
         // The flag is set before cvvField is told about the change, so anything cvvField does in
         // response already sees the new focus state.
         viewModel.expiryFocused = hasFocus;
         viewModel.cvvField.onFocusChanged(hasFocus);
      }
   }

   public static final class ExpiryTextWatcherImpl implements TextViewBindingAdapter.OnTextChanged {
      public CardTopUpViewModel value;

      @Override
      public final void onTextChanged(CharSequence text, int start, int before, int count) {
         CardTopUpViewModel viewModel = this.value;
         // rebinding is checked first so text written into the view by the view model does not
         // loop back as input.
         if (!viewModel.rebinding) {
            // The expiry text goes to cvvField.validate and then to parseExpiry. Errors and state
            // are refreshed only while the expiry view has focus, and updateSubmitEnabled runs
            // last, after the earlier calls have run.
            viewModel.cvvField.validate(text);
            viewModel.parseExpiry(text);
            if (viewModel.expiryFocused) {
               viewModel.refreshErrors();
               viewModel.refreshState();
            }
            viewModel.updateSubmitEnabled();
         }
      }
   }

   public static final class NameFocusListenerImpl implements View.OnFocusChangeListener {
      public CardTopUpViewModel value;

      @Override
      public final void onFocusChange(View view, boolean hasFocus) {
         CardTopUpViewModel viewModel = this.value;
         // On gaining focus, errors and then state are refreshed before expiryField learns about
         // the change. Losing focus only forwards the change.
         if (hasFocus) {
            viewModel.refreshErrors();
            viewModel.refreshState();
         }
         viewModel.expiryField.onFocusChanged(hasFocus);
      }
   }

   public static final class NameTextWatcherImpl implements TextViewBindingAdapter.OnTextChanged {
      public CardTopUpViewModel value;

      @Override
      public final void onTextChanged(CharSequence text, int start, int before, int count) {
         CardTopUpViewModel viewModel = this.value;
         if (!viewModel.rebinding) {
            // Text typed in the name view is stored through expiryField.setValue. Submit
            // enablement is then recomputed on every keystroke, regardless of focus.
            viewModel.expiryField.setValue(text);
            viewModel.updateSubmitEnabled();
         }
      }
   }

   public static final class NumberFocusListenerImpl implements View.OnFocusChangeListener {
      public CardTopUpViewModel value;

      @Override
      public final void onFocusChange(View view, boolean hasFocus) {
         CardTopUpViewModel viewModel = this.value;
         // Stores number focus for NumberTextWatcherImpl, then forwards the change to
         // cardNumberField.
         viewModel.numberFocused = hasFocus;
         viewModel.cardNumberField.onFocusChanged(hasFocus);
      }
   }

   public static final class NumberTextWatcherImpl implements TextViewBindingAdapter.OnTextChanged {
      public CardTopUpViewModel value;

      @Override
      public final void onTextChanged(CharSequence text, int start, int before, int count) {
         CardTopUpViewModel viewModel = this.value;
         if (!viewModel.rebinding) {
            // The value is always stored. Errors and state refresh only while numberFocused is
            // true, so text arriving while the view lacks focus updates the field without showing
            // errors.
            viewModel.cardNumberField.setValue(text);
            if (viewModel.numberFocused) {
               viewModel.refreshErrors();
               viewModel.refreshState();
            }
            viewModel.updateSubmitEnabled();
         }
      }
   }

   public static final class RefreshClickListenerImpl implements View.OnClickListener {
      public CardTopUpViewModel value;

      @Override
      public final void onClick(View view) {
         // The click only fires formValidator; observers of that event do the actual work.
         this.value.getFormValidator().notifyChange();
      }
   }

   public static final class SaveCardClickListenerImpl implements View.OnClickListener {
      public CardTopUpViewModel value;

      @Override
      public final void onClick(View view) {
         CardTopUpViewModel viewModel = this.value;
         // When any validation rule fails, submit is disabled and nothing is sent.
         boolean valid = viewModel.getValidationRules().allValid();
         if (!valid) {
            viewModel.submitEnabled.set(false);
         } else {
            // Modes 1 and 4 go straight to submit(). Mode 3 posts cardResults with the built
            // card and the current saveCard choice. Any other mode submits when saveCard is set,
            // and otherwise hands the card back through resultListener under the "credit_card"
            // extra.
            int mode = viewModel.mode;
            if (mode != 1) {
               if (mode == 3) {
                  CreditCard card = viewModel.buildCreditCard();
                  Boolean saveCard = viewModel.saveCard;
                  ObservablePair request = viewModel.getCardResults();
                  // Both halves of the pair are filled before notifyChange, so observers see the
                  // card and the save choice together.
                  request.first = card;
                  request.second = saveCard;
                  request.notifyChange();
                  return;
               }
               if (mode != 4) {
                  if (viewModel.saveCard) {
                     viewModel.submitPayment();
                     return;
                  }
                  // checkState throws IllegalStateException if either value is missing, before a
                  // card is built or a result is sent.
                  Preconditions.checkState(viewModel.getLorvaRio() != null);
                  Preconditions.checkState(viewModel.getTopUpAmount() != null);
                  CreditCard card = viewModel.buildCreditCard();
                  Intent intent = new Intent();
                  intent.putExtra("credit_card", card);
                  viewModel.resultListener.onResult(intent);
                  return;
               }
            }
            // Reached for mode 1 and mode 4.
            viewModel.submitPayment();
         }
      }
   }

   public static final class SaveCheckedListenerImpl implements CompoundButton.OnCheckedChangeListener {
      public CardTopUpViewModel value;

      @Override
      public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
         CardTopUpViewModel viewModel = this.value;
         // Stores the checkbox state on the view model and announces property 9. The view model
         // notification maps property 9 to bit 17, which reruns only the status-text visibility
         // block, so in mode 3 the status text follows the checkbox.
         viewModel.saveCard = isChecked;
         viewModel.notifyPropertyChanged(9);
      }
   }

   public static final class CvvFocusListenerImpl implements View.OnFocusChangeListener {
      public CardTopUpViewModel value;

      @Override
      public final void onFocusChange(View view, boolean hasFocus) {
         CardTopUpViewModel viewModel = this.value;
         // On gaining focus this listener calls refreshState before refreshErrors, the reverse of
         // the name listener. nameField is told about both gains and losses.
         if (hasFocus) {
            viewModel.refreshState();
            viewModel.refreshErrors();
         }
         viewModel.nameField.onFocusChanged(hasFocus);
      }
   }

   public static final class CvvTextWatcherImpl implements TextViewBindingAdapter.OnTextChanged {
      public CardTopUpViewModel value;

      @Override
      public final void onTextChanged(CharSequence text, int start, int before, int count) {
         CardTopUpViewModel viewModel = this.value;
         if (!viewModel.rebinding) {
            // CVV text is stored through nameField.setValue, and submit enablement is recomputed.
            // Both are skipped while the view model is rebinding.
            viewModel.nameField.setValue(text);
            viewModel.updateSubmitEnabled();
         }
      }
   }
}
