/*
 * On click, opens directions to the coordinates captured at construction, through the fragment's
 * presenter's locationFinder.
 */
package retailers;

import android.view.View;

import au.com.calvelix.travel.application.presentation.help.retailers.RetailersFragment;

public final class MapClickListener implements View.OnClickListener {

    public final RetailersFragment fragment;
    public final double latitude;
    public final double longitude;

    public MapClickListener(RetailersFragment fragment, double latitude, double longitude) {
        this.fragment = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void onClick(View view) {
        // presenter and locationFinder are read at click time, so both must be non-null then.
        this.fragment.presenter.locationFinder.openDirections(this.latitude, this.longitude);
    }
}
