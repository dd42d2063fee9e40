/*
 * Holds a LinearLayout root with a Button, a FrameLayout content area and a TabLayout, all passed
 * in by the caller. getRoot returns the stored root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class TabsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  /**
   * contentFrame is a FrameLayout, so views placed in it stack, with later children drawn on top
   * of earlier ones.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TabLayout tabLayout;

  public TabsBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondaryButton, @NonNull FrameLayout contentFrame,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.contentFrame = contentFrame;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
