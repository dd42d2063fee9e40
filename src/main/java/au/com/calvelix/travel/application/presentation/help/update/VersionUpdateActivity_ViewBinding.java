/*
 * Binds the update button of the version update screen to a click handler that opens the app's
 * store listing. The handler first tries the store app's market scheme and falls back to the web
 * listing if no activity can handle that intent. The constructor runs the base binding first and
 * then wires the button. unbind reverses this, clearing the listener and view before handing off
 * to the base class, and may run only once.
 */
package au.com.calvelix.travel.application.presentation.help.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import java.util.Objects;

public class VersionUpdateActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind, which is how a repeated unbind is detected and rejected.
     */
    public VersionUpdateActivity target;

    public View updateButton;

    @UiThread
    public VersionUpdateActivity_ViewBinding(VersionUpdateActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws if the layout has no view with this id; the description string
        // names the handler in that error.
        updateButton = Utils.findRequiredView(source, R.id.bt_version_update, "method 'onActivateClick'");
        updateButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Uses the captured constructor argument, not the field, so the click does not
                // depend on whether this.target has been cleared; requireNonNull fails fast if it
                // was null.
                Activity host = target;
                Objects.requireNonNull(host);
                try {
                    // If nothing handles the market scheme, ActivityNotFoundException is thrown
                    // and caught below.
                    host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=au.com.calvelix.travel")));
                } catch (ActivityNotFoundException anfe) {
                    //If failed to find play store app, open in web browser.
                    host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=au.com.calvelix.travel")));
                }
            }
        });
    }

    @Override
    public void unbind() {
        VersionUpdateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the views so that any later unbind call hits the check above.
        this.target = null;

        updateButton.setOnClickListener(null);
        updateButton = null;

        // The base class releases its own bindings only after this subclass has released the
        // button.
        super.unbind();
    }
}
