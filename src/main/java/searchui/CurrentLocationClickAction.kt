package searchui

/** Called when the "use my location" row of the location search is tapped. */
typealias CurrentLocationClickAction = () -> Unit
