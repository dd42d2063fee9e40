package app.core.base.shared.common.presentation.cpc.history.mapper

/** Maps unregistered card trips to transaction history rows. */
typealias CpcActivityMapper = app.cpc.history.CpcTransactionsHistoryMapper
