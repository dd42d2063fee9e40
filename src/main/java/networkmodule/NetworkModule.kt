package networkmodule

/**
 * Module of the application injector for the HTTP client and JSON; it holds no state.
 */
class NetworkModule
