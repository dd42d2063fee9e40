package accountclosure

/**
 * Module of the account-closure screens. It holds no state: its factories build the view model
 * from their providers.
 */
class AccountClosureModule
