package app.account.di

/** Opts the account in to marketing; true when the server took it. */
suspend operator fun MarketingUseCase.invoke(): Boolean = MarketingFetchLambda(this)()

/** Opts the account out of marketing; true when the server took it. */
suspend fun MarketingUseCase.sync(): Boolean = MarketingSyncLambda(this)()

/** Fetches the user profile and saves its ids (see [RefreshProfileLambda]). */
suspend operator fun RefreshProfileUseCase.invoke() = RefreshProfileLambda(this)()
