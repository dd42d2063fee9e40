package retailers;

import android.view.View;

import au.com.calvelix.travel.application.presentation.help.retailers.RetailersFragment;

/**
 * Every click opens the dialer with the phone number given at construction filled in.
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
        this.fragment.startActivity(new android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.fromParts("tel", this.url, null)));
    }
}
