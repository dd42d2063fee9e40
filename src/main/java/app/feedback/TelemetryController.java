/*
 * Contract for a telemetry source that takes config, campaign config and app info, exposes a flow
 * of event strings, and creates recorders seeded with JSON data.
 */
package app.feedback;

import com.lorrovia.sdk.ixrarex.AppInfo;
import com.lorrovia.sdk.ixrarex.telemetry.UbTelemetryRecorder;

import app.flow.Flow;
import app.config.Config;
import app.campaign.CampaignConfigModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface TelemetryController {
    void setConfig(@Nullable Config value);

    void setCampaignConfig(@Nullable CampaignConfigModel value);

    void setAppInfo(@Nullable AppInfo value);

    @NotNull
    Flow<String> getEvents();

    @NotNull
    UbTelemetryRecorder createRecorder(@NotNull JSONObject initialData);

    final class RecorderFactory {
        /**
         * Starts a recorder with no initial data by passing an empty JSONObject.
         */
        public static TelemetryRecorder create(final @NotNull TelemetryController tc) {
            return tc.createRecorder(new JSONObject());
        }
    }

}
