/*
 * Specializes the generic saved-items list for OpalLocation rows. createAdapter builds the adapter
 * with a LayoutInflater taken from the view's context and passes the list and AtomicReference
 * through unchanged. Each row holder shows its item through a LocationDetailView.
 * setLocationListener wraps a single location-selected callback in LocationListenerAdapter and
 * installs it with setEventListener, so of the list's events only item selection reaches the
 * callback.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.newtrip.favourites.SavedFavLocationsList;

import au.com.calvelix.travel.application.presentation.common.views.LocationDetailView;
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public class SavedFavLocationsView extends SavedFavLocationsList<OpalLocation>
{
    /**
     * detailView is not assigned anywhere in this class, so it must be set before prepare or bind
     * runs, because both dereference it.
     */
    public static final class FavLocationViewHolder extends SavedFavLocationsList.SavedItemViewHolder<OpalLocation>
    {
        public LocationDetailView detailView;

        public FavLocationViewHolder(View view, AtomicReference listenerRef)
        {
            super(view, listenerRef);
        }

        @Override
        public final void bind(View view, OpalLocation location)
        {
            view.setContentDescription(this.detailView.getContentDescription());
        }

        @Override
        public final void prepare()
        {
            this.detailView.setLocation(this.item);
        }
    }

    /**
     * Fixes the generic adapter to OpalLocation and adds no behaviour of its own.
     */
    public static final class LocationAdapter extends SavedFavLocationsList.SavedItemsAdapter<OpalLocation>
    {
        public LocationAdapter(LayoutInflater layoutInflater, List<OpalLocation> list, AtomicReference atomicReference)
        {
            super(layoutInflater, list, atomicReference);
        }
    }

    /**
     * Translates the list's event interface into LocationSelectedListener calls.
     */
    public static final class LocationListenerAdapter implements SavedLocationsEventListener<OpalLocation>
    {
        public final LocationSelectedListener listener;

        @Override
        public final void onAddClicked()
        {
            Objects.requireNonNull(this.listener).getClass();
        }

        @Override
        public final void onItemSelected(OpalLocation location)
        {
            this.listener.onLocationSelected(location);
        }

        public LocationListenerAdapter(LocationSelectedListener locationSelectedListener)
        {
            this.listener = locationSelectedListener;
        }
    }

    public interface LocationSelectedListener
    {
        void onLocationSelected(OpalLocation location);
    }

    public SavedFavLocationsView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    @Override
    public final LocationAdapter createAdapter(List list, AtomicReference atomicReference)
    {
        Object systemService = getContext().getSystemService("layout_inflater");
        Objects.requireNonNull(systemService);
        return new LocationAdapter((LayoutInflater) systemService, list, atomicReference);
    }

    /**
     * Each call wraps the callback in a new LocationListenerAdapter before handing it to the list.
     */
    public void setLocationListener(LocationSelectedListener locationSelectedListener)
    {
        setEventListener(new LocationListenerAdapter(locationSelectedListener));
    }
}
