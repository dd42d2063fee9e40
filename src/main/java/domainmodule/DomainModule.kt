package domainmodule

/**
 * Module of the application injector for the domain layer; it holds no state.
 */
class DomainModule
