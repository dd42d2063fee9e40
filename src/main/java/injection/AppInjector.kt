package injection

import app.di6.AppComponent

/**
 * The application's injector: the dependencies it hands to the feature components built outside
 * the main graph.
 */
interface AppInjector : AppComponent
