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

/**
 * Searchable list with an empty state and a progress bar. Switching visibility between listView,
 * emptyLayout and progressBar is left to callers.
 */
public final class SearchListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final CardView filterCard;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Two CardViews and two TextViews are passed by position, so swapping searchCard and filterCard
   * compiles unnoticed.
   */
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

}
