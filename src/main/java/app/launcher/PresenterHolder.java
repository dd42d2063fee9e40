/*
 * Holder that keeps one PresentationComponent in a final field for passing around.
 */
package app.launcher;

import au.com.calvelix.travel.application.presentation.PresentationComponent;

public final class PresenterHolder {

   public final PresentationComponent presenter;

   public PresenterHolder(PresentationComponent presenter) {
      this.presenter = presenter;
   }
}
