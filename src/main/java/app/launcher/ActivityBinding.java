/*
 * Contract that exposes a PresenterHolder and accepts a MainActivity to bind.
 */
package app.launcher;

import au.com.calvelix.travel.application.presentation.MainActivity;

import org.jetbrains.annotations.NotNull;

public interface ActivityBinding {

   public @NotNull PresenterHolder getHolder();

   public void bind(@NotNull MainActivity activity);
}
