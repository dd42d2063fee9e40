/*
 * Binds the travel_notifications_content layout, grouping its views into a LinearLayout, three
 * nested bindings, a Button and a RecyclerView. inflate looks up nine views by id in a fixed order
 * and stops with a NullPointerException at the first one missing. It then casts each view by its
 * index and wraps slots 1 to 6 in CardImageBinding, ScrollContentBinding2 and ScrollViewBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ResultsLayoutBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CardImageBinding header;

  @NonNull
  public final app.binding.ScrollContentBinding2 body;

  @NonNull
  public final ScrollViewBinding scroll;

  @NonNull
  public final Button button;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Nested bindings arrive already built; the constructor only stores references.
   */
  public ResultsLayoutBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout container,
      @NonNull CardImageBinding header,
      @NonNull app.binding.ScrollContentBinding2 body, @NonNull ScrollViewBinding scroll,
      @NonNull Button button, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.root = root;
    this.container = container;
    this.header = header;
    this.body = body;
    this.scroll = scroll;
    this.button = button;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }


  /**
   * Inflates travel_notifications_content into parent (attached when attachToParent) and binds
   * it; the first missing view is reported by name.
   */
  @NonNull
  public static ResultsLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's own root, not parent; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(au.com.calvelix.travel.R.layout.travel_notifications_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Order is fixed: the constructor call below reads views by index, so slots 1-2 form the
    // header, 3-5 the body, 6 the scroll, 7 the button and 8 the list.
    int[] ids = {
        au.com.calvelix.travel.R.id.travel_notifications_enable_banner,
        au.com.calvelix.travel.R.id.travel_notifications_loading_card,
        au.com.calvelix.travel.R.id.travel_notifications_loading_image,
        au.com.calvelix.travel.R.id.travel_notifications_error,
        au.com.calvelix.travel.R.id.travel_notifications_error_message,
        au.com.calvelix.travel.R.id.travel_notifications_try_again_btn,
        au.com.calvelix.travel.R.id.travel_notifications_empty,
        au.com.calvelix.travel.R.id.travel_notifications_add_btn,
        au.com.calvelix.travel.R.id.travel_notifications_list};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = androidx.viewbinding.ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        // Reports the first missing id by its resource name; later ids are not checked.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
      }
    }
    // Casts follow the index order above; a view of an unexpected class throws ClassCastException
    // here.
    return new ResultsLayoutBinding((ConstraintLayout) root, (LinearLayout) views[0],
        new CardImageBinding((androidx.cardview.widget.CardView) views[1], (android.widget.ImageView) views[2]),
        new ScrollContentBinding2((androidx.core.widget.NestedScrollView) views[3], (android.widget.TextView) views[4],
            (Button) views[5]),
        new ScrollViewBinding((androidx.core.widget.NestedScrollView) views[6]),
        (Button) views[7], (androidx.recyclerview.widget.RecyclerView) views[8]);
  }
}
