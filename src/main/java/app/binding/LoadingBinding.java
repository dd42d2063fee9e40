/*
 * Holds a ConstraintLayout root with a content frame and a progress bar, all passed in by the
 * caller. getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {

   @NonNull
   public final ConstraintLayout root;

   /**
    * Held apart from progressBar so each can be reached without searching the root.
    */
   @NonNull
   public final FrameLayout contentFrame;

   @NonNull
   public final ProgressBar progressBar;

   public LoadingBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout contentFrame,
       @NonNull ProgressBar progressBar) {
      this.root = root;
      this.contentFrame = contentFrame;
      this.progressBar = progressBar;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

}
