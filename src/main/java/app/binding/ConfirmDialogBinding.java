/*
 * Abstract data-binding base for the confirm top-up layout: it exposes two Buttons and two
 * CheckBoxes, plus an observable mItem view model. Concrete subclasses implement setItem and the
 * binding pass; inflate asks the data binding runtime to build whichever concrete class maps to
 * the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;

import app.presentation.listeners.ConfirmTopUpViewModel;

import au.com.calvelix.travel.R;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
  public static final int UNSET;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  /**
   * Set through setItem rather than directly, so that the subclass registers observation and
   * schedules a rebind.
   */
  @Bindable
  public ConfirmTopUpViewModel mItem;

  static {
    UNSET = 0;
  }

  public ConfirmDialogBinding(Object _bindingComponent, View _root,
      Button confirmButton, Button cancelButton, CheckBox firstCheckBox, CheckBox secondCheckBox) {
    // The last argument, 2, is the number of local observable fields a subclass may register;
    // CreditCardBinding uses ids 0 and 1.
    super(_bindingComponent, _root, 2);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
  }

  /**
   * Implementations store the model, observe it and schedule a rebind; null is accepted.
   */
  public abstract void setItem(@Nullable ConfirmTopUpViewModel Item);

  /**
   * Inflates layout_confirm_top_up through the app's binding mapper, which builds the concrete
   * binding for it.
   */
  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_confirm_top_up, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
