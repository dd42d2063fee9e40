package app.account.store

/** The marketing use case reads the store from here. */
typealias AccountEligibilityStore = app.account.domain.AccountEligibilityStore
