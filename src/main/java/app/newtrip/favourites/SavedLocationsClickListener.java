/*
 * Click handler for the add button: it reads the listener from the list's shared AtomicReference
 * at click time and calls onAddClicked, doing nothing when no listener has been set yet.
 */
package app.newtrip.favourites;

import android.view.View;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved.SavedFavLocationsView;

public final class SavedLocationsClickListener implements View.OnClickListener {

    public final SavedFavLocationsList view;

    public SavedLocationsClickListener(SavedFavLocationsView savedFavLocationsView) {
        this.view = savedFavLocationsView;
    }

    @Override
    public final void onClick(View view) {
        SavedFavLocationsList.SavedLocationsEventListener eventListener =
                (SavedFavLocationsList.SavedLocationsEventListener) this.view.eventListenerRef.get();
        if (eventListener != null) {
            eventListener.onAddClicked();
        }
    }
}
