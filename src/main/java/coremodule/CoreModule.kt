package coremodule

/**
 * Module of the application injector for core bindings; it holds no state.
 */
class CoreModule
