package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.topup.card.CardTopUpViewModel;
import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.presentation.account.billing.DisabledContextMenuEditText;

public abstract class ContextMenuFormBinding extends ViewDataBinding {
  public static final int A_DATA;

  @NonNull
  public final CheckBox checkbox;

  @Bindable
  public CardTopUpViewModel viewModel;

  @NonNull
  public final DisabledContextMenuEditText line1;

  @NonNull
  public final DisabledContextMenuEditText line2;

  @NonNull
  public final DisabledContextMenuEditText line3;

  @NonNull
  public final DisabledContextMenuEditText line4;

  /**
   * The credit card form's names for the same views (fragment_billing_details): line1 is the CVV,
   * line2 the expiry date, line3 the card number and line4 the name on the card.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final DisabledContextMenuEditText cvv;

  @NonNull
  public final DisabledContextMenuEditText expiry;

  @NonNull
  public final DisabledContextMenuEditText number;

  @NonNull
  public final DisabledContextMenuEditText name;

  static {
    // Assigning here rather than at the declaration keeps A_DATA from being a compile-time
    // constant. It is not inlined into other classes and cannot serve as a case label.
    A_DATA = 0;
  }

  /**
   * line1 to line4 share a type, so their positions alone decide which field each edit text fills.
   */
  public ContextMenuFormBinding(Object bindingComponent,
      View view,
      CheckBox checkbox,
      DisabledContextMenuEditText line1,
      DisabledContextMenuEditText line2,
      DisabledContextMenuEditText line3,
      DisabledContextMenuEditText line4) {
    // The third argument is the local field count given to ViewDataBinding, which sizes its array
    // of field observers.
    super(bindingComponent, view, 12);
    this.checkbox = checkbox;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.checkBox = checkbox;
    this.cvv = line1;
    this.expiry = line2;
    this.number = line3;
    this.name = line4;
  }

  public abstract void setViewModel(@Nullable CardTopUpViewModel viewModel);

  /** The CVV field. */
  @NonNull
  public DisabledContextMenuEditText getFirstEditText() {
    return line1;
  }

  /** The expiry date field. */
  @NonNull
  public DisabledContextMenuEditText getSecondEditText() {
    return line2;
  }

  /** The card number field. */
  @NonNull
  public DisabledContextMenuEditText getThirdEditText() {
    return line3;
  }

  /** The name-on-card field. */
  @NonNull
  public DisabledContextMenuEditText getFourthEditText() {
    return line4;
  }

  /**
   * Inflates fragment_billing_details through the app's binding mapper, which builds the concrete
   * binding (CreditCardFormBinding) for it.
   */
  @NonNull
  public static ContextMenuFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_billing_details, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
