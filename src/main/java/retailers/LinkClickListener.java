package retailers;

import android.view.View;

import au.com.calvelix.travel.application.presentation.help.retailers.RetailersFragment;

/**
 * Every click opens the url given at construction through the fragment's presenter.
 */
public final class LinkClickListener implements View.OnClickListener {

    public final RetailersFragment fragment;
    public final String url;

    public LinkClickListener(RetailersFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.presenter.locationService.open(this.url);
    }
}
