/*
 * Binds a screen rooted in a LinearLayout with a SearchView, a RecyclerView, two CardViews, a
 * LinearLayout, three TextViews, a ProgressBar and a Button. bind looks up ten children by id in a
 * fixed order inside a labelled block. It returns a binding built from them, or throws a
 * NullPointerException naming the first id that was not found. Field names do not follow the ids:
 * titleText is looked up under feedback_address_no_results_textview, and emptyLayout under
 * feedback_previous_address_layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final RecyclerView listView;

  /**
   * searchCard is bound to feedback_address_results_cardview.
   */
  @NonNull
  public final CardView searchCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SearchView searchView;

  /**
   * filterCard holds the view that bind finds under feedback_previous_address_cardview.
   */
  @NonNull
  public final CardView filterCard;

  /**
   * emptyLayout and emptyText come from the feedback_previous_address_layout and
   * feedback_previous_address_textview ids.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ProgressBar progressBar;

  public SearchListBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull TextView bodyText, @NonNull RecyclerView listView,
      @NonNull CardView searchCard, @NonNull TextView titleText,
      @NonNull SearchView searchView, @NonNull CardView filterCard,
      @NonNull LinearLayout emptyLayout, @NonNull TextView emptyText,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bodyText = bodyText;
    this.listView = listView;
    this.searchCard = searchCard;
    this.titleText = titleText;
    this.searchView = searchView;
    this.filterCard = filterCard;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }


  /** Binds the views of the search_list layout, failing on the first one that is missing. */
  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // id is declared outside the block so the code after it can report which lookup failed.
    int id;
    // Each failed lookup breaks out of this block to the throw below; only a run that finds all
    // ten views reaches the return. For example, if feedback_address_search_view is absent, the
    // first five lookups succeed, the sixth fails, and the message names that id.
    missingId: {
      id = R.id.feedback_address_add_manually_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.feedback_address_search_error;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }
      id = R.id.feedback_address_recyclerview;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }
      id = R.id.feedback_address_results_cardview;
      CardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }
      id = R.id.feedback_address_no_results_textview;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.feedback_address_search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      id = R.id.feedback_previous_address_cardview;
      CardView filterCard = ViewBindings.findChildViewById(rootView, id);
      if (filterCard == null) {
        break missingId;
      }
      id = R.id.feedback_previous_address_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      id = R.id.feedback_previous_address_textview;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }
      id = R.id.feedback_search_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The arguments follow the constructor's parameter order, which matches the lookup order.
      // The cast requires the root to be a LinearLayout.
      return new SearchListBinding((LinearLayout) rootView, actionButton, bodyText, listView,
          searchCard, titleText, searchView, filterCard, emptyLayout, emptyText, progressBar);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // missing view without ambiguity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
