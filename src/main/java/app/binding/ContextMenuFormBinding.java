package app.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.topup.card.CardTopUpViewModel;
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
  }

  public abstract void setViewModel(@Nullable CardTopUpViewModel viewModel);
}
