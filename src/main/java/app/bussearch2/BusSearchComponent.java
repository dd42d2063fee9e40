package app.bussearch2;

import au.com.calvelix.travel.application.presentation.bussearch.BusSearchPresenter;

import au.com.calvelix.travel.application.presentation.bussearch.BusSearchActivity;

import org.jetbrains.annotations.NotNull;

/**
 * This injects into BusSearchActivity, and viewModel() returns the screen's presenter.
 */
public interface BusSearchComponent {
   void inject(@NotNull BusSearchActivity activity);

   @NotNull
   BusSearchPresenter viewModel();

   /** The component the screen's views take their app and activity components from. */
   @NotNull
   injection.BusSearchSubcomponent getCustom();
}
