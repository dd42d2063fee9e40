/*
 * Shows a fixed layout telling the user the device is rooted and records a screen view each time
 * the screen comes to the front. The tracker is fetched by hand from the application's component
 * in onCreate, which Android runs before onResume uses it.
 */
package au.com.calvelix.travel.application.presentation.help.rooted;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.App;

import di.AppComponent;

import java.util.Objects;

import javax.inject.Inject;

import app.contracts.AnalyticsComponent;

/**
 * The screen shown to the user when the device is determined to be rooted.
 */
public class DeviceRootedActivity extends Activity
{
    // Required to send analytics events
    @Inject
    public AnalyticsComponent analytics;

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_device_rooted);

        AppComponent component = ((App) this.getApplication()).getAppComponent();
        // Fails at once with a NullPointerException if the application has no component, rather
        // than later in onResume.
        Objects.requireNonNull(component);
        AnalyticsComponent tracker = component.analyticsTracker();
        Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
        analytics = tracker;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        analytics.logScreenView(getString(R.string.ga_screen_root));
    }
}
