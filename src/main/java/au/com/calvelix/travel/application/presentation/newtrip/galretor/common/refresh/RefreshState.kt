package au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh

/**
 * What the refresh bar of a departure board shows: nothing (no results, or the board is closing),
 * or the last update of live results.
 */
enum class RefreshState {
    EMPTY,
    ONLINE
}
