package marker

/**
 * Module of the app graph binding the bus search navigator; it holds no state.
 */
class BusSearchNavigatorModule
