package app.core.base.shared.common.domain.cpc.usecase

/** Loads the weekly travel rewards per device. */
typealias GetCpcTravelRewardsCallable = cpctask.GetTravelRewardsTask
