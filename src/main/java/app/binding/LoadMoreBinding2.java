package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.searchresult.LoadMoreView;

/**
 * Binding for a FrameLayout root that holds one LoadMoreView. Both are required non-null.
 */
public final class LoadMoreBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LoadMoreView loadMore;

  public LoadMoreBinding2(@NonNull FrameLayout root, @NonNull LoadMoreView loadMore) {
    this.root = root;
    this.loadMore = loadMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
