/*
 * Lists the platforms feedback can come from, pairing each with a class name and a non-null name
 * used for telemetry.
 */
package app.feedback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum FeedbackPlatform {
    CAPACITOR("GetFeedbackCapacitorPlugin", "Capacitor"),
    CORDOVA("LorroviaCordova", "Cordova"),
    FLUTTER("FlutterLorroviaPlugin", "Flutter"),
    INTERNAL("DynamicActivity", "Internal"),
    REACT_NATIVE("LorroviaBridge", "ReactNative"),
    UNITY("GetFeedbackUnity", "Unity"),
    NATIVE(null, "Native");

    /**
     * NATIVE is the one entry with a null class name, so callers of getClassName must handle null.
     */
    @Nullable
    private final String className;
    @NotNull
    private final String telemetryName;

    FeedbackPlatform(String className, String telemetryName) {
        this.className = className;
        this.telemetryName = telemetryName;
    }

    @Nullable
    public final String getClassName() { return className; }

    @NotNull
    public final String getTelemetryName() { return telemetryName; }
}
