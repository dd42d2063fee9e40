// Stand-in for OpenTelemetry Android's crash instrumentation CrashDetails
// (io.opentelemetry.android.instrumentation.crash): that instrumentation is not served here. The app
// uses it only as a type argument.
package io.opentelemetry.android.instrumentation.crash;

public final class CrashDetails {

    private CrashDetails() {
    }
}
