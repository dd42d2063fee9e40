package app.bussearch2;

import app.di7.DismissAction;

import au.com.calvelix.travel.application.presentation.bussearch.BusSearchActivity;

import org.jetbrains.annotations.NotNull;

/**
 * This injects into BusSearchActivity, and viewModel() returns a DismissAction.
 */
public interface BusSearchComponent {
   void inject(@NotNull BusSearchActivity activity);

   @NotNull
   DismissAction viewModel();
}
