package contract

/**
 * Module of the app graph for the activity result contracts; it holds no state.
 */
class ContractModule
