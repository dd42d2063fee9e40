package app.inject.lanveno

/**
 * Module of the on-demand graph for its view models; it holds no state, the view-model providers
 * only keep it alongside their factories.
 */
class RepositoryModule
