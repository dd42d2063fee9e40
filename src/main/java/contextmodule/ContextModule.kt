package contextmodule

/**
 * Module of the app graph for the application context; it holds no state, AppComponent reads the context from AppModule.
 */
class ContextModule
