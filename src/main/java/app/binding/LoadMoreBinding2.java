/*
 * Gives typed access to a FrameLayout root and the LoadMoreView inside it. inflate builds the
 * item_load_more layout and hands it to bind, which looks up the child by id and either constructs
 * the binding or throws with the missing id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.searchresult.LoadMoreView;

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

    @NonNull
    public static LoadMoreBinding2 inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind runs on the new view itself; with attachToParent true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(au.com.calvelix.travel.R.layout.item_load_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadMoreBinding2 bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup break to one shared error path, which reports the
        // id last stored in id.
        missingId: {
            id = au.com.calvelix.travel.R.id.load_more_view;
            au.com.calvelix.travel.application.presentation.newtrip.tripplanner.searchresult.LoadMoreView loadMore = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadMore == null) {
                break missingId;
            }
            // The root is cast to FrameLayout, so a root of another type throws
            // ClassCastException.
            return new LoadMoreBinding2((android.widget.FrameLayout) rootView, loadMore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
