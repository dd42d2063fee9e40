/*
 * Opens the app's store listing when the view it is set on is clicked, using the held
 * VersionUpdateActivity to start a VIEW intent for a market URI.
 */
package app.help.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import au.com.calvelix.travel.application.presentation.help.update.VersionUpdateActivity;

public final class OpenStoreClickListener implements View.OnClickListener {
    public final VersionUpdateActivity activity;

    public OpenStoreClickListener(VersionUpdateActivity versionUpdateActivity) {
        this.activity = versionUpdateActivity;
    }

    @Override
    public final void onClick(View view) {
        // The activity serves as the Context, so starting these intents needs no new-task flag.
        Context context = this.activity;
        try {
            // If the web fallback also finds no handler, that ActivityNotFoundException is not
            // caught and leaves onClick.
            context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=au.com.calvelix.travel")));
        } catch (ActivityNotFoundException e) {
            // No store app can handle the market link, so open the store web page instead.
            context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=au.com.calvelix.travel")));
        }
    }
}
