package app.telemetry

import app.requests.ErrorTrackerHolder
import feedback.http.ConfigurationRegistry

/**
 * Holds the client and the request builder used for telemetry requests.
 */
class TelemetryService(val client: ConfigurationRegistry, val requestBuilder: ErrorTrackerHolder)
