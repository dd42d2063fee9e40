/*
 * Wraps a root view together with a RecyclerView and a button, all supplied by the caller. getRoot
 * returns the root, and the list and button are reached through their fields without any lookup.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {

   @NonNull
   public final View root;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final Button button;

   public RecyclerBinding(@NonNull View root, @NonNull RecyclerView recyclerView,
       @NonNull Button button) {
      this.root = root;
      this.recyclerView = recyclerView;
      this.button = button;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

}
