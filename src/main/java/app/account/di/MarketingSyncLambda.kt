/*
 * Syncs preferences through the use case's marketingRepository, keyed by
 * accountRepository.getLanteRoAccountId().
 */
package app.account.di

class MarketingSyncLambda(private val useCase: MarketingUseCase) {
    suspend operator fun invoke() = useCase.marketingRepository.syncPreferences(
        useCase.accountRepository.getLanteRoAccountId(),
    )
}
