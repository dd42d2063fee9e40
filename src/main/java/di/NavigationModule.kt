package di

/**
 * Module of the app graph for screen navigation; it holds no state, AppComponent builds the navigators itself.
 */
class NavigationModule
