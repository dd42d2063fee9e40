package launcher

/**
 * Module of the app graph for the launcher state; it holds no state.
 */
class LauncherStabilityMarker
