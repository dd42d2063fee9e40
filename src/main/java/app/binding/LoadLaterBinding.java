/*
 * Pairs a FrameLayout root with the LoadLaterView it hosts, both supplied by the caller. getRoot
 * returns the frame, and the LoadLaterView is reached through its field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.LoadLaterView;

public final class LoadLaterBinding implements ViewBinding {

   @NonNull
   public final FrameLayout root;

   @NonNull
   public final LoadLaterView loadLaterView;

   public LoadLaterBinding(@NonNull FrameLayout root, @NonNull LoadLaterView loadLaterView) {
      this.root = root;
      this.loadLaterView = loadLaterView;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

}
