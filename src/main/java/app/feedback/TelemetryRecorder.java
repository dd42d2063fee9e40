/*
 * Contract for a telemetry recorder that holds a version and app info, creates recorders per entry
 * kind, can be stopped, and exposes its gathered data as JSON.
 */
package app.feedback;

import com.lorrovia.sdk.ixrarex.AppInfo;
import com.lorrovia.sdk.ixrarex.telemetry.UbTelemetryRecorder;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public interface TelemetryRecorder {
    @NotNull
    UbTelemetryRecorder createRecorder(@NotNull TelemetryEntry.Kind kind);

    void setVersion(int version);

    void setAppInfo(@NotNull AppInfo value);

    void stop();

    @NotNull
    JSONObject getData();
}
