package home

/**
 * Module of the home screen's graph for its view models; it holds no state, the providers only
 * keep it alongside their factories.
 */
class HomeModule
