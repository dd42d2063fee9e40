package app.launcher

/**
 * Module of the launcher's bindings (encrypted preferences); it holds no state.
 */
class BeepStabilityMarker
