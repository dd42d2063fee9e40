package viewmodule

/**
 * Module of the application injector for view bindings; it holds no state.
 */
class ViewModule
