/*
 * Declares a data-binding class for a top-up view with a TextSwitcher title, a subtitle and a
 * TopUpSelectorView, bound to the TopUpViewModel held in data.
 */
package app.binding;

import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.presentation.listeners.TopUpViewModel;

import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpSelectorView;

public abstract class TopUpSwitcherBinding extends ViewDataBinding {
  public static final int NO_VALUE = 0;

  @NonNull
  public final TextSwitcher titleSwitcher;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TopUpSelectorView topUpSelector;

  @Bindable
  public TopUpViewModel data;

  public TopUpSwitcherBinding(Object _bindingComponent, View _root,
      TextSwitcher titleSwitcher, TextView subtitleText, TopUpSelectorView topUpSelector) {
    // The third argument is the number of local observable fields that ViewDataBinding reserves
    // slots for.
    super(_bindingComponent, _root, 20);
    this.titleSwitcher = titleSwitcher;
    this.subtitleText = subtitleText;
    this.topUpSelector = topUpSelector;
  }

  public abstract void setData(@Nullable TopUpViewModel data);
}
