// Stand-in for the in-app survey SDK's telemetry client (sdk.form.core.shared.telemetry): the SDK
// is not served by a Maven registry here.
package sdk.form.core.shared.telemetry

class TelemetryClient
