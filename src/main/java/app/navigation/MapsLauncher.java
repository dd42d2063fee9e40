/*
 * Opens map directions to a coordinate pair. The doubles are joined into the daddr query, so
 * -33.86 and 151.2 give "daddr=-33.86,151.2". The VIEW intent starts only when some installed
 * activity resolves it.
 */
package app.navigation;

import android.content.Intent;
import android.net.Uri;

import toolbar.BaseActivity;

public final class MapsLauncher {
    public final BaseActivity context;

    public MapsLauncher(BaseActivity baseActivity) {
        this.context = baseActivity;
    }

    public final void openDirections(double latitude, double longitude) {
        Uri uri = Uri.parse("https://maps.google.com/maps?daddr=" + latitude + "," + longitude);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        BaseActivity baseActivity = this.context;
        if (intent.resolveActivity(baseActivity.getPackageManager()) != null) {
            baseActivity.startActivity(intent);
        }
    }
}
