/*
 * Fetches preferences from the use case's marketingRepository, keyed by
 * accountRepository.getLanteRoAccountId().
 */
package app.account.di

class MarketingFetchLambda(private val useCase: MarketingUseCase) {
    suspend operator fun invoke() = useCase.marketingRepository.fetchPreferences(
        useCase.accountRepository.getLanteRoAccountId(),
    )
}
