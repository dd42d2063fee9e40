/*
 * Binds the list and View All button of BaseSavedFavItemsView and routes View All clicks to the
 * view's current listener. The listener is read from the shared reference on each click, so it may
 * be set after binding. unbind clears the fields and detaches the click listener, and may run only
 * once.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.base;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseSavedFavItemsView_ViewBinding implements Unbinder {
  public BaseSavedFavItemsView target;

  public View viewAllView;

  @UiThread
  public BaseSavedFavItemsView_ViewBinding(final BaseSavedFavItemsView target, View source) {
    this.target = target;

    View view;
    target.mSavedItemsContainer = Utils.castView(Utils.findRequiredView(source, R.id.saved_items_container, "field 'mSavedItemsContainer'"), R.id.saved_items_container, "field 'mSavedItemsContainer'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so mBtnViewAll and viewAllView are
    // the same view.
    view = Utils.findRequiredView(source, R.id.btn_view_all, "field 'mBtnViewAll' and method 'onViewAllSavedTripsClicked'");
    target.mBtnViewAll = Utils.castView(view, R.id.btn_view_all, "field 'mBtnViewAll'", Button.class);
    viewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        BaseSavedFavItemsView.SavedItemListener listener =
            (BaseSavedFavItemsView.SavedItemListener) target.listenerRef.get();
        // With no listener set yet, the click is ignored.
        if (listener != null) {
          listener.onViewAllClicked();
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSavedFavItemsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.mSavedItemsContainer = null;
    target.mBtnViewAll = null;

    // Detaching the listener removes the anonymous listener's reference to target from the button.
    viewAllView.setOnClickListener(null);
    viewAllView = null;
  }
}
