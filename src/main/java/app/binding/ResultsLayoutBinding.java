package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout root. Every field is declared non-null, so the constructor must
 * get all seven parts.
 */
public final class ResultsLayoutBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout container;

  /**
   * header, body and scroll hold child bindings, not views. Reach their views through each
   * binding's own fields or getRoot().
   */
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

  /**
   * Returns the ConstraintLayout root as a plain View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
